// Stand-in for AndroidX webkit's WebViewFeatureInternal as the code names it; called members only. Which features a
// WebView has comes from its provider; the WebView here has no support-library provider, so none is supported.
package app.ui.listener;

public final class WebFeatures {
    public static final Feature arrayBufferMessages = new Feature("WEB_MESSAGE_ARRAY_BUFFER");

    private WebFeatures() {
    }

    public static final class Feature {
        public final String name;

        Feature(String name) {
            this.name = name;
        }

        public boolean isSupportedByWebView() {
            return false;
        }
    }
}
