// Stand-in for the value a library continuation is resumed with; the code only passes it on.
package coroutines;

public final class ConnectionEvent {
}
