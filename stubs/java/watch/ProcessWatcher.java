// Stand-in for two library holders the code reaches under this name: a child process with its output stream
// (process, stream(), close) and a bottom sheet's settling tracker (pending, sheet, peek, hide).
package watch;

import java.io.Closeable;
import java.io.InputStream;

public class ProcessWatcher {
    public Object process;
    public boolean pending;
    public Object sheet;
    public int peek;

    public InputStream stream() {
        return ((Process) process).getInputStream();
    }

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    /** Moves the sheet on toward the state. */
    public void hide(int state) {
        if (sheet instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior<?>) sheet).I(state);
        }
    }
}
