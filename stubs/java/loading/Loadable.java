// Stand-in for Media3's Loader.Loadable as the code names it; it has no called members.
package loading;

public interface Loadable {
}
