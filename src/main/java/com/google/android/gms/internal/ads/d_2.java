package com.google.android.gms.internal.ads;

import android.widget.TextView;

/** The app's own small static helpers, kept under the package name its callers use. */
public final class d_2 {

    private d_2() {
    }

    /** A tool id is an int-coded enum constant: 0 stands for none, which the callers never pass. */
    public static void checkId(int id) {
        if (id == 0) {
            throw null;
        }
    }

    /** Whether an image request in this state is done: it succeeded (4) or failed (5). */
    public static boolean isComplete(int requestState) {
        return requestState == 4 || requestState == 5;
    }

    /** Appends the view's text and the separator. */
    public static void appendText(TextView view, StringBuilder sb, String separator) {
        sb.append(view.getText().toString()).append(separator);
    }
}
