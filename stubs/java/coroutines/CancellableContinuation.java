// Stand-in for a kotlinx.coroutines CancellableContinuation as the code names it: resumed once with a value.
package coroutines;

public interface CancellableContinuation {
    void resume(Object value);
}
