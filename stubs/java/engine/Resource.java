// Stand-in for a Glide internal as the code names it; called members only.
package engine;

public interface Resource extends v5.Resource {
}
