// Stand-in for a Glide internal as the code names it; called members only.
package app.request;

public interface ImageRequest extends Request {
}
