// Stand-in for a Glide internal as the code names it; called members only.
package app.load;

public interface ResultTranscoder extends resourcedata.ResourceTransformation {
}
