// Stand-in for a Glide internal as the code names it; called members only.
package v5;

public interface Resource {
    Object get();
}
