// Stand-in for kotlin.reflect.KClass as the code names it.
package reflect;

public interface ClassRef<T> {
}
