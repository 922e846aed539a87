// Stand-in for a library's TextView helper as the code names it (owner library not identified).
package textwatch;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
