package app.tools;

import android.content.Context;
import android.widget.TextView;

import util.AppUtils;

/**
 * The IP screen's label helper under its shrunk name: p() shows a label and its value in a view.
 * It stays out of the kotlin.* packages, whose classes the test host (Robolectric) loads apart
 * from the Android classes they would name.
 */
public final class k_2 {
    private k_2() {
    }

    public static void p(Context context, int labelRes, String value, TextView view) {
        view.setText(AppUtils.formatLabel(context.getString(labelRes), value));
    }
}
