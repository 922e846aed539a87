package app.storage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.DispatchAdapter;

/**
 * A list of strings kept in the default preferences under one key, joined by the separator that
 * DispatchAdapter.saveStringList writes: kind 7, the names of the saved Wake-on-LAN entries.
 */
public final class StoredList {
    public final int kind;
    public final DispatchAdapter storage;
    public final ArrayList<String> items;

    public StoredList(int kind) {
        this.kind = kind;
        this.storage = new DispatchAdapter(29);
        String saved = ((SharedPreferences) storage.target).getString("app_wol", "");
        this.items = new ArrayList<>(Arrays.asList(TextUtils.split(saved, "‚‗‚")));
    }
}
