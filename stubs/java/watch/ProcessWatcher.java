// Stand-in for two library helpers the code files under one name (owner library not identified): a process with
// its output stream (kind 3), and Material's BottomSheetBehavior.StateSettlingTracker (kind 8); called members only.
package watch;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ProcessWatcher {
    /** The watched java.lang.Process. */
    public Object process;
    /** Whether a settling step is posted. */
    public boolean pending;
    /** The BottomSheetBehavior that settles. */
    public Object sheet;
    /** The state to settle to. */
    public int peek;
    public int hiddenState = -1;

    public InputStream stream() {
        return ((Process) process).getInputStream();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing quietly
            }
        }
    }

    /** Settles the sheet to state. */
    public void hide(int state) {
        hiddenState = state;
    }
}
