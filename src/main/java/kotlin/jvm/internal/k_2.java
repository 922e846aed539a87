package kotlin.jvm.internal;

import android.content.Context;
import android.widget.TextView;

import util.AppUtils;

/**
 * The app's helpers under a shrunk kotlin name: p() shows a label and its value in a view, u()
 * gives the name of an unboxed enum value, its number.
 */
public final class k_2 {
    private k_2() {
    }

    public static void p(Context context, int labelRes, String value, TextView view) {
        view.setText(AppUtils.formatLabel(context.getString(labelRes), value));
    }

    public static String u(int value) {
        return String.valueOf(value);
    }
}
