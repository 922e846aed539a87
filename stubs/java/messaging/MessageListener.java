// Stand-in for AndroidX webkit's WebViewCompat.WebMessageListener as the code names it; called members only.
package messaging;

import android.net.Uri;
import android.webkit.WebView;

import app.ui.listener.ReplyProxy;

public interface MessageListener {
    void onPostMessage(WebView view, MessageData message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
