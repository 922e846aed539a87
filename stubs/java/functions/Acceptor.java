// Stand-in for a library Consumer as the code names it: takes one value.
package functions;

public interface Acceptor {
    void accept(Object value);
}
