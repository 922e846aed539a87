/*
 * Answers a WebView SSL-error dialog. Type 0 lets the page load continue despite the error. Any
 * other type cancels the load and stores https_warn as false.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import prefs.Prefs;

/**
 * Реализация интерфейса.
 */
public final class SslWarningListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SslErrorHandler handler;

    public SslWarningListener(final SslErrorHandler handler, final int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (type) {
            case 0: {
                // Each click settles the pending SslErrorHandler request, either with proceed here
                // or with cancel below.
                handler.proceed();
                break;
            }
            default: {
                handler.cancel();
                Prefs.putBoolean("https_warn", false);
                break;
            }
        }
    }
}
