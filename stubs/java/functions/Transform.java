// Stand-in for kotlin's Function1 as the code names it.
package functions;

public interface Transform {
    Object invoke(Object value);
}
