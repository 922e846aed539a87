// Stand-in for Media3's DrmSession.DrmSessionException as the code names it.
package sessions;

import java.io.IOException;

public class SessionError extends IOException {
    public SessionError(Throwable cause) {
        super(cause);
    }
}
