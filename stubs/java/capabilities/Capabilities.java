// Stand-in for Media3's RendererCapabilities.create as the code names it: packs the support levels into one int.
package capabilities;

public final class Capabilities {
    private Capabilities() {
    }

    /** Format support in bits 0-2, adaptive support from bit 3, tunneling from bit 5, hardware from bit 6. */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport) {
        return formatSupport | adaptiveSupport << 3 | tunnelingSupport << 5 | hardwareSupport << 6;
    }
}
