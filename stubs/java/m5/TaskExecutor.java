// Stand-in for a WorkManager internal as the code names it; called members only.
package m5;

public interface TaskExecutor {
}
