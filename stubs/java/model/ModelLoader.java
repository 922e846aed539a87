// Stand-in for a Glide internal as the code names it; called members only.
package model;

public interface ModelLoader extends z5.ModelLoader {
}
