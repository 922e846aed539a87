// Stand-in for a Glide internal as the code names it; called members only.
package load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
