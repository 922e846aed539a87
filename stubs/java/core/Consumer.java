// Stand-in for Media3's common.util.Consumer as the code names it.
package core;

public interface Consumer<T> {
    void accept(T value);
}
