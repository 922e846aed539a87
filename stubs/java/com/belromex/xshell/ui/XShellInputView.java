// Stand-in for the maker's terminal input view library (not to be had) as the code names it; called members only.
package com.belromex.xshell.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class XShellInputView extends View {
    public final InputMethodManager inputMethodManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean active;
    public volatile boolean visible;

    public XShellInputView(Context context) {
        super(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
