// Stand-in for Glide's GlideExecutor.DefaultThreadFactory as the code names it; called members only.
package executor;

public class ExecutorHolder {
    /** Whether threads of this factory may not touch the network. */
    public final boolean preventNetworkOperations;

    public ExecutorHolder(boolean preventNetworkOperations) {
        this.preventNetworkOperations = preventNetworkOperations;
    }
}
