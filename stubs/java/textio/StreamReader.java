// Stand-in for a library's text reader over a stream as the code names it (owner library not identified).
package textio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class StreamReader extends InputStreamReader {
    public StreamReader(InputStream in, Charset charset) {
        super(in, charset);
    }
}
