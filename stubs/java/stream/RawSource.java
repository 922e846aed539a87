// Stand-in for an okio type as the code names it; called members only.
package stream;

public interface RawSource {
}
