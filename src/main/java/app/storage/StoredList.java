package app.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.DispatchAdapter;

/**
 * A list of strings kept in the default preferences under one key, joined by the separator that
 * DispatchAdapter.saveStringList writes. Kind 7 is the list of saved Wake-on-LAN entry names.
 */
public final class StoredList {
    public final int kind;
    public final DispatchAdapter storage;
    public final ArrayList<String> items;

    public StoredList(int kind) {
        this.kind = kind;
        this.storage = new DispatchAdapter(29);
        String key = kind == 7 ? "app_wol" : "app_list_" + kind;
        String saved = ((android.content.SharedPreferences) storage.target).getString(key, "");
        this.items = new ArrayList<>(Arrays.asList(TextUtils.split(saved, "‚‗‚")));
    }
}
