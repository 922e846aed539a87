// Stand-in for a Vungle SDK load result as the code names it; it has no called members.
package loading;

public class LoadResult {
}
