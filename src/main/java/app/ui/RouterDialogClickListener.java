/*
 * Button handler for the router login dialog, with the branch chosen by kind. Kind 0 takes the
 * typed credentials, keeps them on the RouterPage and in preferences, answers the HttpAuthHandler
 * with them and marks the page for reload. Kind 1 cancels the pending auth request, and any other
 * kind restarts the page's polling on a TaskExecutor.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.TextView;

import app.auth.AuthRequest;
import prefs.Prefs;
import tasks.TaskExecutor;
import app.ui.listener.MultiTypeListener;
import app.util.DispatchAdapter;
import web.RouterWebClient;

import com.belromex.iptools.ui.RouterPage;
import com.google.android.material.datepicker.d_2;
import com.google.common.util.concurrent.n0;

public final class RouterDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final d_2 holder;

    public RouterDialogClickListener(d_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                AuthRequest request = (AuthRequest) holder.request;
                // A null request means no auth challenge is pending, and the click does nothing.
                if (request != null) {
                    String username = ((TextView) holder.userView).getText().toString();
                    String password = ((TextView) holder.passwordView).getText().toString();

                    RouterPage page = (RouterPage) ((RouterWebClient) request.client).delegate;
                    page.savedUsername = username;
                    page.savedPassword = password;
                    // The same values go to the page fields and to preferences before proceed is
                    // called.
                    Prefs.putString("router_username", username);
                    Prefs.putString("router_password", page.savedPassword);

                    ((HttpAuthHandler) request.handler).proceed(username, password);
                    page.needsReload = true;
                }
            }
            case 1 -> {
                DispatchAdapter handlerHolder = (DispatchAdapter) holder.handlerHolder;
                if (handlerHolder != null) {
                    ((HttpAuthHandler) handlerHolder.target).cancel();
                }
            }
            default -> {
                MultiTypeListener refreshListener = (MultiTypeListener) holder.reloadListener;
                if (refreshListener != null) {
                    RouterWebClient client = (RouterWebClient) refreshListener.target;
                    RouterPage routerPage = (RouterPage) client.delegate;
                    // The timer is created on first use, and a running one is cancelled before the
                    // next execute.
                    if (routerPage.pollTimer == null) {
                        routerPage.pollTimer = new TaskExecutor();
                    } else if (routerPage.pollTimer.isRunning()) {
                        routerPage.pollTimer.cancel();
                    }

                    // The application context is passed rather than the activity, so the job
                    // doesn't hold the page itself.
                    Context context = routerPage.getApplicationContext();
                    routerPage.pollTimer.execute(
                            new n0(
                                    16,
                                    routerPage,
                                    context,
                                    false));
                }
            }
        }
    }
}
