/*
 * Shows a stored log list in a RecyclerView with search, share, clear, reload and help actions,
 * and provides a static helper that appends records to such a list in the default shared
 * preferences. onCreate wires the views, ads and intent extras, and finishes at once when no list
 * name is given outside detail view. onResume then fills the adapter, either directly from the
 * group items passed in the intent or by running a LogLoadTask on the activity's TaskExecutor.
 * buildShareText reads the adapter's visible items and expands those whose value parses as a
 * HistoryStore record. saveLogList stores each record as JSON under the list name, joined by a
 * fixed separator string.
 */
package com.belromex.iptools.ui;

import app.callback.ListChangeCallback;

import tasks.TaskExecutor;

import dialogs.AlertDialogBuilder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;

import app.util.DispatchAdapter;

import app.ui.ThemedActivity;
import app.ui.HelpBottomSheet;
import app.ui.LogLoadTask;
import app.ui.ConfirmDialogListener;
import app.ui.SearchExpandListener;
import app.ui.ActionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui2.ItemListAdapter;

import app.model.LogEntry;

import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdType;

import search.SearchQueryListener;

import app.history.HistoryStore;

public class LogActivity extends ThemedActivity {

    public static final int DEFAULT_STATE = 0;

    public ItemListAdapter adapter;
    public TaskExecutor updater;
    public MenuItem vipMenuItem;
    public MenuItem searchMenuItem;
    public String title;
    public String listName;
    public DispatchAdapter logHelper;
    public ArrayList logItems;
    /**
     * These three fields are set from intent extras in onCreate. When detailView is on and
     * groupItems is present, onResume lists those strings instead of loading the named list.
     */
    public boolean groupedMode = false;
    public boolean detailView = false;
    public String[] groupItems = null;
    /**
     * This query is re-applied in onResume after the detail list is rebuilt, so a filter survives
     * a pause and resume. An empty value skips filtering.
     */
    public String filterQuery = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_view);
        AppUtils.applyInsets(this, findViewById(R.id.root_layout), false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        updater = new TaskExecutor();

        TextView textHint = findViewById(R.id.text_ethwork);
        // The underline flag is OR-ed into the existing paint flags so the text keeps its other
        // flags.
        textHint.setPaintFlags(textHint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textHint.setOnClickListener(new androidx.appcompat.app.g_2(this, 2));

        adapter = new ItemListAdapter(this, false);
        adapter.setListener(new ListChangeCallback(this, 15));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycle_clog);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // The empty-state panel starts visible with the log help texts. onResume hides it only
        // when it has detail items to show.
        View emptyState = findViewById(R.id.empty_state);
        if (emptyState != null) {
            emptyState.setVisibility(View.VISIBLE);
            ImageView emptyIcon = findViewById(R.id.empty_icon);
            TextView emptyDesc = findViewById(R.id.empty_desc);
            TextView emptyHint = findViewById(R.id.empty_hint);
            TextView emptyMore = findViewById(R.id.empty_more);
            if (emptyIcon != null) emptyIcon.setImageResource(R.mipmap.ip);
            if (emptyDesc != null) emptyDesc.setText(R.string.help_desc_conlog);
            if (emptyHint != null) emptyHint.setText(R.string.help_hint_conlog);
            if (emptyMore != null) emptyMore.setVisibility(View.GONE);
        }

        AdManager adManager = new AdManager(this, this);
        adManager.initializeAds(Collections.singletonList(AdType.BANNER));
        adManager.setupBanners(getWindow().getDecorView().getRootView());

        Intent intent = getIntent();
        if (intent != null) {
            listName = intent.getStringExtra("extra_list_name");
            groupedMode = intent.getBooleanExtra("extra_grouped_mode", false);
            detailView = intent.getBooleanExtra("extra_is_detail_view", false);
            groupItems = intent.getStringArrayExtra("extra_group_items");
            title = intent.getStringExtra("extra_title");
            setTitle(title);
        }
        // The list name is the preferences key for the records, so without one only detail view
        // can work. Returning right after finish skips hiding the hint and logging the event.
        if (TextUtils.isEmpty(listName) && !detailView) {
            AppUtils.showToast(getString(R.string.app_error) + " Invalid log list name");
            finish();
            return;
        }
        // The hint link is hidden when links are turned off or when the list is shown in grouped
        // mode.
        if (AppUtils.isLinkHidden() || groupedMode) {
            textHint.setVisibility(View.GONE);
        }
        AppUtils.logEvent("app_conlog");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
            return true;
        } else if (id == R.id.action_log_clear) {
            // When the activity is not active, no dialog is built, but the click is still reported
            // as handled.
            if (!AppUtils.isActive(this)) {
                return true;
            }
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setTitle(getString(R.string.app_name));
            dialogBuilder.setMessage(getString(R.string.app_menu_chist) + '?');
            dialogBuilder.setNegativeButton(getString(R.string.app_cancel), null);
            dialogBuilder.setCancelable(true);
            // Only the positive button gets a listener, so the clearing happens there. Cancel,
            // back and outside taps just dismiss the dialog.
            dialogBuilder.setPositiveButton(getString(R.string.app_yes), new ConfirmDialogListener(this, 1));
            dialogBuilder.create().show();
            return true;
        } else if (id == R.id.action_log_share) {
            AppUtils.shareText(LogActivity.this, buildShareText(), true);
            return true;
        } else if (id == R.id.action_log_update) {
            // Reload uses the same task and argument that onResume uses for a non-detail list.
            updater.execute(new LogLoadTask(this, 1));
            return true;
        } else if (id == R.id.action_tool_help) {
            HelpBottomSheet.newInstance(R.string.help_desc_conlog, R.string.help_hint_conlog,
                getString(R.string.app_connections_log),
                "https://netutil.example/help/connections-log").show(getSupportFragmentManager(), "help");
            return true;
        } else if (id == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(this, PremiumActivity.class));
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // An IllegalArgumentException from the superclass is swallowed so the list is still filled
        // below.
        try {
            super.onResume();
        } catch (IllegalArgumentException ignored) {
        }

        // A null groupItems falls through to the loading branch, while an empty array only shows a
        // toast and leaves the adapter untouched.
        if (detailView && groupItems != null) {
            if (groupItems.length == 0) {
                AppUtils.showToast(getString(R.string.app_no_items));
            } else {
                LinearLayout emptyState = findViewById(R.id.empty_state);
                if (emptyState != null) emptyState.setVisibility(View.GONE);
                adapter.clearItems();
                for (String item : groupItems) {
                    LogEntry logEntry = new LogEntry();
                    // String concatenation turns a null item into the title "null", while value
                    // keeps the null itself.
                    logEntry.title = "" + item;
                    logEntry.value = item;
                    adapter.addItem(logEntry);
                }
                // The filter is applied after all items are added, so it sees the full rebuilt
                // list.
                if (!TextUtils.isEmpty(filterQuery)) {
                    adapter.applyFilter(filterQuery);
                }
            }
        } else {
            updater.execute(new LogLoadTask(this, 1));
        }
        // A second LogLoadTask with argument 0 is posted through the static TaskExecutor.post
        // after either branch, not through the activity's executor.
        TaskExecutor.post(new LogLoadTask(this, 0));
        // The VIP item is null until onCreateOptionsMenu runs. The check lets a premium purchase
        // made elsewhere hide it on return.
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /**
     * Builds plain text from the adapter's visible items only, so an active search filter limits
     * what is shared. For example, a record titled A with subtitle B and detail x gives "A - B",
     * then "  • x", then the blank separator lines.
     */
    public final String buildShareText() {
        StringBuilder text = new StringBuilder(getString(R.string.app_name) + " (https://netutil.example)\n");
        text.append(title).append("\n");
        // newest entries first
        for (int i = 0; i < adapter.visibleItems.size(); i++) {
            LogEntry item = adapter.getItemAt(i);
            if (item != null) {
                // Values that parse as a HistoryStore record are expanded into title, subtitle and
                // bullet details. A value that fails to parse adds only the trailing blank lines.
                if (HistoryStore.isRecord(item.value)) {
                    HistoryStore record = HistoryStore.parse(item.value);
                    if (record != null) {
                        text.append(record.title);
                        if (!TextUtils.isEmpty(record.subtitle)) {
                            text.append(" - ").append(record.subtitle);
                        }
                        text.append("\n");
                        List<String> details = record.items;
                        if (details != null) {
                            for (String detail : details) {
                                text.append("  • ").append(detail).append("\n");
                            }
                        }
                    }
                } else {
                    text.append(item.title);
                    // Plain entries put the subtitle on its own line below the title, unlike
                    // records, which join it with " - ".
                    if (!TextUtils.isEmpty(item.subtitle)) text.append("\n").append(item.subtitle);
                }
                text.append("\n\n");
            }
        }
        return text.toString();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // updater is assigned early in onCreate, before any early finish, so the check only
        // matters if creation failed before that point.
        if (updater != null){
            updater.shutdown();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_log, menu);
        vipMenuItem = menu.findItem(R.id.action_vip);
        // Premium users never see the VIP item. onResume keeps this in sync later.
        vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        // Search is only offered for stored lists, not for detail views built from intent items.
        if (!detailView) {
            searchMenuItem = menu.findItem(R.id.action_search);
            final SearchView searchView = (SearchView) searchMenuItem.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchQueryListener(this, 19));
                if (searchMenuItem != null) {
                    searchMenuItem.setOnActionExpandListener(new SearchExpandListener(0, this, searchView));
                }
                AutoCompleteTextView searchSrcTextView = searchView.findViewById(R.id.search_src_text);
                View closeButton = searchView.findViewById(R.id.search_close_btn);
                if (closeButton != null) {
                    // The close-button listener gets the query text field, so clearing can act on
                    // the field directly.
                    closeButton.setOnClickListener(new ActionClickListener(1, this, searchSrcTextView));
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Appends one record made of title, footer and items to the list stored under listName. The
     * footer is saved as the record's subtitle.
     */
    public static void saveLogList(String listName, String title, String footer, List<String> items) {
        // Null or empty items store nothing, so the list never gains records without details.
        if (items == null || items.isEmpty()) return;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AutodafeBridge.instance());
        String prevValue = sharedPreferences.getString(listName, "");
        // When nothing is stored yet, the empty string splits to no parts, so the list starts
        // empty rather than with a blank entry.
        List<String> listValue = new ArrayList<>(Arrays.asList(TextUtils.split(prevValue, "‚‗‚")));
        String json = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("title", title);
            jo.put("subtitle", footer);
            JSONArray array = new JSONArray();
            for (String item : items) {
                array.put(item);
            }
            jo.put("items", array);
            json = jo.toString();
        } catch (JSONException ignored) {
        }
        // json stays null if building the object threw, and then the stored list is left
        // unchanged.
        if (json != null) {
            listValue.add(json);
            // keep only the newest 500 records
            if (listValue.size() > 500) {
                // For example, 500 stored records plus the new one make 501, and subList(1, 501)
                // drops the oldest single record.
                int size = listValue.size();
                listValue = new ArrayList<>(
                        listValue.subList(size - 500, size));
            }
            try {
                // apply writes the preference in the background. Any exception while joining or
                // saving is swallowed so callers are never interrupted.
                List<String> copy = new ArrayList<>(listValue);
                String[] array = new String[copy.size()];
                array = copy.toArray(array);
                sharedPreferences.edit().putString(listName,
                        TextUtils.join("‚‗‚", array)).apply();
            } catch (Exception e) {
            }
        }
    }
}
