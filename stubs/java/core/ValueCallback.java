// Stand-in for a Vungle SDK value callback as the code names it; it has no called members.
package core;

public interface ValueCallback {
}
