// Stand-in for a WorkManager internal as the code names it; called members only. (the main-thread executor)
package b8;

import java.util.concurrent.Executor;

public interface RunnableExecutor extends Executor {
}
