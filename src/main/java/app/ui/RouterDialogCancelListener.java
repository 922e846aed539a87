/*
 * Cancelling the router login dialog (back key or a touch outside) cancels the pending WebView
 * HttpAuthHandler held in holder.handlerHolder, so the page's authentication request doesn't stay
 * open; nothing happens when no handler is held.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

import app.util.DispatchAdapter;

import com.google.android.material.datepicker.d_2;

public final class RouterDialogCancelListener implements DialogInterface.OnCancelListener {
    public final d_2 holder;

    public RouterDialogCancelListener(d_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DispatchAdapter handlerHolder = (DispatchAdapter) this.holder.handlerHolder;
        if (handlerHolder != null) {
            ((HttpAuthHandler) handlerHolder.target).cancel();
        }
    }
}
