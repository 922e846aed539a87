// Stand-in for an AndroidX core view internal as the code names it; called members only. (the keyboard controller before API 30)
package compat;

import android.view.View;

public final class ViewControllerLegacy {
    public final View view;
    public final int kind;

    public ViewControllerLegacy(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
