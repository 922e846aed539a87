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
                d_2 dialogHolder = holder;
                AuthRequest authInfo = (AuthRequest) dialogHolder.request;
                if (authInfo != null) {
                    Object extra = dialogHolder.host;
                    Object auth = dialogHolder.realm;
                    String username = ((TextView) dialogHolder.userView).getText().toString();
                    String password = ((TextView) dialogHolder.passwordView).getText().toString();

                    RouterWebClient authHandler = (RouterWebClient) authInfo.client;
                    ((RouterPage) authHandler.delegate).savedHost = username;
                    ((RouterPage) authHandler.delegate).savedUrl = password;
                    Prefs.putString("router_username", username);
                    Prefs.putString("router_password", ((RouterPage) authHandler.delegate).savedUrl);

                    ((HttpAuthHandler) authInfo.handler).proceed(username, password);
                    ((RouterPage) authHandler.delegate).needsReload = true;
                }
            }
            case 1 -> {
                DispatchAdapter dispatchAdapter = (DispatchAdapter) holder.handlerHolder;
                if (dispatchAdapter != null) {
                    ((HttpAuthHandler) dispatchAdapter.target).cancel();
                }
            }
            default -> {
                MultiTypeListener multiTypeListener = (MultiTypeListener) holder.reloadListener;
                if (multiTypeListener != null) {
                    RouterWebClient pollTask = (RouterWebClient) multiTypeListener.target;
                    RouterPage routerPage = (RouterPage) pollTask.delegate;
                    if (routerPage.pollTimer == null) {
                        routerPage.pollTimer = new TaskExecutor();
                    } else if (routerPage.pollTimer.isRunning()) {
                        routerPage.pollTimer.cancel();
                    }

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
