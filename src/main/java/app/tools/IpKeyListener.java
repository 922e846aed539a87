package app.tools;

import android.view.KeyEvent;
import android.view.View;

import util.AppUtils;

/** Enter in the calculator's mask (mode 0) or CIDR (mode 1) field starts the calculation. */
public final class IpKeyListener implements View.OnKeyListener {
    public final CalcFragment fragment;
    public final int mode;

    public IpKeyListener(CalcFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (AppUtils.isEnterKey(event)) {
            fragment.submitButton.performClick();
            return true;
        }
        return false;
    }
}
