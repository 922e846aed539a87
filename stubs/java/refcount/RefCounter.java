// Stand-in for a library's reference counter (owner library not identified) as the code names it; called members
// only.
package refcount;

public class RefCounter {
    public int count;
    public final Listener listener;

    public RefCounter(int count, Listener listener) {
        this.count = count;
        this.listener = listener;
    }

    public interface Listener {
        void onReleased();
    }
}
