// Stand-in for Play Core's review error tables, under the name the code uses: message and constant name of each
// review error code the stand-in reports.
package reviewerrors;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrors {
    public static final Map<Integer, String> messages = new HashMap<>();
    public static final Map<Integer, String> codeNames = new HashMap<>();

    static {
        messages.put(-1, "The Play Store app is missing or can't be reached.");
        codeNames.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
