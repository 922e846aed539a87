/*
 * Feeds WebView loading progress into the router page's progress indicator. It also sets each
 * received page title as the screen title, using the app name when the title is empty.
 */
package app.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.RouterPage;

/**
 *  Реализация вспомогательного класса для обработки событий с элементом WebView
 */
public final class RouterChromeClient extends WebChromeClient {
    public final RouterPage page;

    public RouterChromeClient(final RouterPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
        // WebView reports progress from 0 to 100. Updates are dropped while the page has no
        // indicator.
        if (page.progressIndicator != null) {
            page.progressIndicator.setProgress(progress);
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        page.setTitle(TextUtils.isEmpty(title) ? page.getString(R.string.app_name) : title);
    }
}
