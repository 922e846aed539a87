// Stand-in for an AndroidX core view internal as the code names it; called members only. (the API 30 keyboard controller)
package viewcompat;

import android.view.View;

public final class ViewControllerApi30 {
    public View view;
    public final int kind;

    public ViewControllerApi30(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
