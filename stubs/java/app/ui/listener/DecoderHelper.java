// Stand-in for a Glide internal as the code names it; called members only.
package app.ui.listener;

import android.graphics.ImageDecoder;

public final class DecoderHelper {
    public static void disallowHardware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void allowHardware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void preferRgb565(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
