// Stand-in for Material's DateFormatTextWatcher (package-private there) as the code names it; called members only.
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class j {
    public final TextInputLayout b;
    public final DateFormat d;
    public boolean invalid;

    public j(TextInputLayout b, DateFormat d) {
        this.b = b;
        this.d = d;
    }

    /** Called once the typed date was found invalid. */
    public void a() {
        invalid = true;
    }
}
