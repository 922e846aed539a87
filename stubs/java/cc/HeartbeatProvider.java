// Stand-in for a Firebase internal as the code names it; called members only. (Provider of the heartbeat controller)
package cc;

public interface HeartbeatProvider {
    Object get();
}
