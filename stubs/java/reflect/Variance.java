// Stand-in for kotlin.reflect.KVariance as the code names it.
package reflect;

public enum Variance {
    INVARIANT, IN, OUT
}
