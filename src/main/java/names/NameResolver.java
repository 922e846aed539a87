package names;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Name helpers for mDNS answers.
 */
public final class NameResolver {

    /**
     * Drops the trailing dot and the ".domain" suffix ("local" when domain is empty), so
     * "Office-PC.local." becomes "Office-PC". A null name stays null.
     */
    public static String normalizeName(String name, String domain) {
        if (name == null) {
            return null;
        }
        String result = trimDot(name.trim());
        String suffix = "." + (TextUtils.isEmpty(domain) ? "local" : trimDot(domain));
        if (result.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US))) {
            result = result.substring(0, result.length() - suffix.length());
        }
        return result;
    }

    /** Removes punctuation and spaces at both ends, so "(aa:bb:cc:dd:ee:ff)," keeps its colons. */
    public static String stripPunctuation(String token) {
        return token.replaceAll("^[\\p{Punct}\\s]+|[\\p{Punct}\\s]+$", "");
    }

    private static String trimDot(String s) {
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
