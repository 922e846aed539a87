package app.model;

import android.text.TextUtils;

import java.util.Objects;

/** One row of the app's lists: logs, lookup results, Wi-Fi networks and pings. */
public class LogEntry {
    public String title;
    public String subtitle;
    /** The stored text the row was read from, when it came from a saved list. */
    public String value;
    /** The row's icon state, a CategoryMapper constant: 1 none, 2 checked, 3 unchecked. */
    public int category = 1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LogEntry)) return false;
        LogEntry other = (LogEntry) o;
        return category == other.category && TextUtils.equals(title, other.title)
                && TextUtils.equals(subtitle, other.subtitle) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, subtitle, value, category);
    }

    /** The title, then the subtitle on its own line when there is one. */
    @Override
    public String toString() {
        String text = title == null ? "" : title;
        return TextUtils.isEmpty(subtitle) ? text : text + "\n" + subtitle;
    }
}
