// Stand-in for a Glide internal as the code names it; called members only.
package bitmap;

import load.DecodeFormat;
import load.Option;

public final class DecodeOptions {
    public static final Option DECODE_FORMAT = new Option("DecodeFormat", DecodeFormat.PREFER_ARGB_8888);
    public static final Option ALLOW_HARDWARE = new Option("AllowHardwareDecode", false);
    public static final Option COLOR_SPACE = new Option("PreferredColorSpace", null);
}
