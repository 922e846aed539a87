// Stand-in for a Glide internal as the code names it; called members only.
package g6;

public class GifDrawable {
    public GifState state;

    public static class GifState {
        public Object frameLoader;
    }
}
