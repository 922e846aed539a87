// Stand-in for a kotlinx.coroutines internal as the code names it; called members only.
package scope;

public interface SuspendContext {
    Object makeCompletingOnce(Object proposedState);
}
