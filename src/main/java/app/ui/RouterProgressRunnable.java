/*
 * Shows or removes the router page's progress dialog on the UI thread, using holder.owner as the
 * page and holder.value as the context for its strings. Type 0 shows an indeterminate dialog and
 * stores it on the page. Any other type dismisses that dialog if present and loads the page's
 * current default address.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.RouterPage;
import com.google.common.util.concurrent.n0;

/** Управление диалогом прогресса на UI-потоке. */
public final class RouterProgressRunnable implements Runnable {
    public final int type;
    public final n0 holder;

    public RouterProgressRunnable(final n0 holder, final int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                final RouterPage page = (RouterPage) holder.owner;
                // The final true makes the dialog indeterminate. Storing it in page.progressDialog
                // lets the other type dismiss it later.
                page.progressDialog = ProgressDialog.show(page,
                    ((Context) holder.value).getString(R.string.app_router),
                    ((Context) holder.value).getString(R.string.app_please_wait), true);
                break;
            }
            default: {
                RouterPage page = (RouterPage) holder.owner;
                final Dialog dialog = page.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The address loads after the dismissal, using whatever defaultAddress the page
                // holds at that moment.
                RouterPage.loadAddress(page,
                     page.defaultAddress);
                break;
            }
        }
    }
}
