// Stand-in for Guava AbstractFuture.Waiter as the code names it (used as a parameter type only).
package futures;

public class WaiterNode {
}
