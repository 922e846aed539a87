// Stand-in for a Glide internal as the code names it; called members only.
package load;

import java.io.File;

public interface Encoder {
    boolean encode(Object data, File file, Options options);
}
