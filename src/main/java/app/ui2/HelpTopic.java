/*
 * Lists the help topics in menu order, each with description and hint string resources and a URL
 * slug that getHelpUrl turns into a page address. SETTINGS has no resources (0) and a null slug,
 * so its URL is the help root. MenuAdapter takes its row count from values().length, so the number
 * and order of constants must match the main menu titles and icons.
 */
package app.ui2;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belromex.iptools.R;

public enum HelpTopic {
    IP(R.string.help_desc_ip, R.string.help_hint_ip, "ip-info"),
    WHOIS(R.string.help_desc_whois, R.string.help_hint_whois, "whois"),
    PING(R.string.help_desc_ping, R.string.help_hint_ping, "ping"),
    TRACE(R.string.help_desc_trace, R.string.help_hint_trace, "traceroute"),
    WIFI(R.string.help_desc_wifi, R.string.help_hint_wifi, "wifi-analyzer"),
    PORTSCANNER(R.string.help_desc_port, R.string.help_hint_port, "port-scanner"),
    LANSCANNER(R.string.help_desc_lan, R.string.help_hint_lan, "lan-scanner"),
    DNS(R.string.help_desc_dns, R.string.help_hint_dns, "dns-lookup"),
    CALC(R.string.help_desc_calc, R.string.help_hint_calc, "ip-calculator"),
    IPHOST(R.string.help_desc_iphost, R.string.help_hint_iphost, "ip-converter"),
    /**
     * 0 is not a valid resource id, so SETTINGS's resources must not be resolved with getString.
     */
    SETTINGS(0, 0, null);

    /**
     * Slug appended to the help URL; null means the help root page.
     */
    @Nullable
    public final String slug;
    @StringRes
    public final int descriptionRes;
    @StringRes
    public final int hintRes;

    HelpTopic(int descriptionRes, int hintRes, @Nullable String slug) {
        this.slug = slug;
        this.descriptionRes = descriptionRes;
        this.hintRes = hintRes;
    }

    /**
     * Help page URL for this topic, derived from the slug.
     */
    public final String getHelpUrl() {
        // PING yields the base path followed by "/ping"; SETTINGS yields the base path with no
        // trailing slash.
        return slug == null ? "https://help-site.example/help" : "https://help-site.example/help/" + slug;
    }
}
