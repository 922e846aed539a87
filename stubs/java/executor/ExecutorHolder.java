// Stand-in for Glide's GlideExecutor thread factory as the code names it.
package executor;

public class ExecutorHolder {
    public boolean preventNetworkOperations;
}
