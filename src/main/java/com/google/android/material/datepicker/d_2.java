package com.google.android.material.datepicker;

import android.view.View;
import android.widget.TextView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.RouterPage;

import app.ui.RouterDialogCancelListener;
import app.ui.RouterDialogClickListener;
import dialogs.AlertDialogBuilder;
import prefs.Prefs;

/**
 * The router page's HTTP-auth dialog: user name and password for a host and realm. request holds
 * the pending request (app.auth.AuthRequest), reloadListener the listener that reloads the page
 * after a login and handlerHolder the handler holder that a cancel answers.
 */
public final class d_2 {
    public final Object host;
    public final Object realm;
    public final Object dialog;
    public final Object userView;
    public final Object passwordView;
    public Object request;
    public Object reloadListener;
    public Object handlerHolder;

    public d_2(RouterPage page, String host, String realm) {
        this.host = host;
        this.realm = realm;
        View view = View.inflate(page, R.layout.router_auth, null);
        TextView user = view.findViewById(R.id.router_auth_user);
        TextView password = view.findViewById(R.id.router_auth_password);
        // Filled with the credentials saved at the last login.
        user.setText(Prefs.getString("router_username", ""));
        password.setText(Prefs.getString("router_password", ""));
        this.userView = user;
        this.passwordView = password;
        AlertDialogBuilder builder = new AlertDialogBuilder(page);
        builder.setTitle(page.getString(R.string.app_router_auth, host, realm));
        builder.setView(view);
        builder.setPositiveButton(page.getString(R.string.app_ok), new RouterDialogClickListener(this, 0));
        builder.setNegativeButton(page.getString(R.string.app_cancel), new RouterDialogClickListener(this, 1));
        // Reloads the router page behind a progress dialog.
        builder.setNeutralButton(page.getString(R.string.app_refresh), new RouterDialogClickListener(this, 2));
        builder.setOnCancelListener(new RouterDialogCancelListener(this));
        this.dialog = builder.create();
    }
}
