// Stand-in for the value a kotlinx.coroutines continuation is resumed with here, as the code names it (owner type
// not identified); it has no called members.
package coroutines;

public class ConnectionEvent {
}
