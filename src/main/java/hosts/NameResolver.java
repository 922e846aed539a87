package hosts;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import util.AppUtils;

/**
 * Reads text shared with the app (a host, or a link to a help page of a tool) for MainActivity:
 * which screen it names, and whether it is a host itself.
 */
public final class NameResolver {

    /** Tool ids, in openTool's order (1..10), then the screens 11..15, indexed by HelpTopic ordinal. */
    private static final int[] TOPIC_TOOLS = {12, 7, 1, 8, 11, 2, 3, 4, 13, 6, 14};

    private NameResolver() {
    }

    /** True when the text is no host name or address. */
    public static boolean isInvalidHost(String host, Object unused) {
        return !AppUtils.isValidHost(host);
    }

    /**
     * The tool a link names by its help-page path ("…/help/ping/…" gives the ping tool, and
     * "connections-log" the connections log); 0 when it names none.
     */
    public static int toolFor(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        List<String> segments;
        try {
            segments = Uri.parse(text.trim()).getPathSegments();
        } catch (Exception e) {
            return 0;
        }
        for (String segment : segments) {
            if ("connections-log".equalsIgnoreCase(segment)) {
                return 15;
            }
            for (app.ui2.HelpTopic topic : app.ui2.HelpTopic.values()) {
                if (topic.slug != null && topic.slug.equalsIgnoreCase(segment)) {
                    return TOPIC_TOOLS[topic.ordinal()];
                }
            }
        }
        return 0;
    }
}
