package app.tools;

import android.content.Context;
import android.widget.TextView;

import util.AppUtils;

/**
 * The IP screen's label helper: show() shows a label and its value in a view.
 * It stays out of the kotlin.* packages, whose classes the test host (Robolectric) loads apart
 * from the Android classes they would name.
 */
public final class LabelText {
    private LabelText() {
    }

    public static void show(Context context, int labelRes, String value, TextView view) {
        view.setText(AppUtils.formatLabel(context.getString(labelRes), value));
    }
}
