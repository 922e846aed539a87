// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public abstract class ConnectionInfo {
}
