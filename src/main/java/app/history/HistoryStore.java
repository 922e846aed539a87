package app.history;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belromex.autodafe.AutodafeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A tool's input history, kept in the preferences under its key, newest last, at most max
 * entries. The same type also reads one saved log record ({title, subtitle, items}, as
 * LogActivity.saveLogList writes it).
 */
public class HistoryStore {
    private static final String SEPARATOR = "\n";

    public final String key;
    public final int max;
    /** The history entries, or a record's detail lines. */
    public ArrayList<String> items = new ArrayList<>();
    public String title;
    public String subtitle;

    public HistoryStore(String key, int max) {
        this.key = key;
        this.max = max;
        String saved = prefs().getString(key, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String entry : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(entry)) {
                    items.add(entry);
                }
            }
        }
    }

    private HistoryStore() {
        this.key = null;
        this.max = 0;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AutodafeBridge.instance());
    }

    /**
     * Saves entry as the newest, keeping the last max entries. Returns true when it was not there
     * yet: the caller then adds it to the list it shows, which is items itself.
     */
    public boolean addEntry(String entry) {
        if (TextUtils.isEmpty(entry) || items.contains(entry)) {
            return false;
        }
        ArrayList<String> saved = new ArrayList<>(items);
        saved.add(entry);
        while (saved.size() > max) {
            saved.remove(0);
        }
        prefs().edit().putString(key, TextUtils.join(SEPARATOR, saved)).apply();
        return true;
    }

    /** Whether text is a saved log record. */
    public static boolean isRecord(String text) {
        return parse(text) != null;
    }

    /** The record in text, or null when text is not one. */
    public static HistoryStore parse(String text) {
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(text);
            if (!jo.has("title") || !jo.has("items")) {
                return null;
            }
            HistoryStore record = new HistoryStore();
            record.title = jo.optString("title");
            record.subtitle = jo.isNull("subtitle") ? null : jo.optString("subtitle");
            JSONArray array = jo.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                record.items.add(array.optString(i));
            }
            return record;
        } catch (Exception e) {
            return null;
        }
    }
}
