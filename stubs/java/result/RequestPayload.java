// Stand-in for the kotlin Pair of OkHttp's chooseCharset as the code names it.
package result;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class RequestPayload {
    public final Charset charset;
    public final MediaType contentType;

    public RequestPayload(Charset charset, MediaType contentType) {
        this.charset = charset;
        this.contentType = contentType;
    }
}
