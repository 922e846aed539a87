// Stand-in for the Firebase encoders API as the datatransport code names it; called members only.
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
