// Stand-in for a Glide internal as the code names it; called members only.
package load;

public enum ColorSpaceMode {
    SRGB,
    DISPLAY_P3
}
