// Stand-in for an AndroidX core view internal as the code names it; called members only.
package viewcompat;

public final class WindowInsetsCompat {
}
