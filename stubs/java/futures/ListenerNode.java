// Stand-in for Guava AbstractFuture.Listener as the code names it (used as a parameter type only).
package futures;

public class ListenerNode {
}
