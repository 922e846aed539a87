/*
 * Runs the Wake-on-LAN screen: a swipeable list of saved hosts backed by DeviceListAdapter, an add
 * button, and a dialog for entering IP, MAC, name and port. onCreate builds the list and opens the
 * dialog prefilled when the launching intent carries a valid host or MAC. The dialog's MAC field
 * autocompletes from up to 50 entries kept in the "wol_history" preferences, and its confirm
 * button is wired to ActionClickListener only after the dialog is shown. wakeHost checks
 * connectivity and the entry's fields before queuing a QueryTask. The premium menu item is hidden
 * for premium users, both when the menu is built and on every resume.
 */
package com.belromex.iptools.ui;

import app.callback.ListChangeCallback;

import tasks.TaskExecutor;

import dialogs.AlertDialogBuilder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import ads.AdType;

import app.ui.ActionClickListener;
import app.ui.HelpBottomSheet;
import app.ui.SearchExpandListener;
import app.ui.ThemedActivity;

import app.ui2.DeviceListAdapter;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.task.QueryTask;

import util.AppUtils;
import utils.SwipeCallback;

import prefs.Prefs;

import app.model.WolEntry;

import app.network.NetworkUtils;

import search.SearchQueryListener;

import java.util.ArrayList;
import java.util.Collections;

public class WOLActivity extends ThemedActivity implements View.OnClickListener {

    public MenuItem searchItem;
    public MenuItem vipItem;
    public FloatingActionButton addButton;
    public LinearLayout emptyState;
    public DeviceListAdapter hostAdapter;
    /**
     * Holds the most recent dialog from showWakeDialog and is replaced on each call.
     */
    public AlertDialog dialog;
    /**
     * These four inputs are reassigned from the newly inflated dialog view on every showWakeDialog
     * call, so they always refer to the latest dialog.
     */
    public EditText portInput;
    public EditText ipInput;
    public EditText nameInput;
    public AutoCompleteTextView macInput;
    public RecyclerView recyclerView;
    public String searchQuery = "";

    /**
     * The port is sent on as a decimal string, so port 9 becomes "9".
     */
    public static void wakeHost(WOLActivity activity, final WolEntry entry) {
        int port = entry.port;
        String mac = entry.mac;
        String ip = entry.ip;
        // Checks run in order, connectivity first and then MAC, host and port together, and any
        // failure shows one toast and queues nothing.
        if (AppUtils.isOnline()) {
            if (AppUtils.isValidMac(mac) && AppUtils.isValidHost(ip) && AppUtils.isValidPort(port)) {
                String portText = Integer.toString(port);
                // The task runs through TaskExecutor off the UI thread, and the event is logged
                // only once the task has been queued.
                TaskExecutor.runAsync(new QueryTask(mac, ip, portText, activity, 2, false));
                AppUtils.logEvent("app_wol");
            } else {
                AppUtils.showToast(activity.getString(R.string.app_inv_host));
            }
        } else {
            AppUtils.showToast(activity.getString(R.string.app_online_fail));
        }
    }

    public final void showWakeDialog(final WolEntry toolData) {
        // Warn when the active network is not Wi-Fi
        ConnectivityManager manager = NetworkUtils.getConnectivityManager();
        NetworkInfo activeNetworkInfo;
        int type;
        // With no ConnectivityManager or no active network the type becomes -1, which is never
        // TYPE_WIFI, so the warning also shows when offline.
        if (manager != null && (activeNetworkInfo = manager.getActiveNetworkInfo()) != null) {
            type = activeNetworkInfo.getType();
        } else {
            type = -1;
        }
        if (type != ConnectivityManager.TYPE_WIFI) {
            // This is only a toast, and the dialog still opens on any network.
            AppUtils.showToast(AutodafeBridge.instance().getString(R.string.app_wifi_warning));
        }
        View v = LayoutInflater.from(this).inflate(R.layout.wol_dialog, null, false);
        ScrollView sv = v.findViewById(R.id.scroll_wakeon);
        // post queues the Runnable on the UI thread, so it runs after the freshly inflated view is
        // attached and laid out.
        sv.post(new t0_2(sv, 23));
        // "wol_history" contains none of the matched characters, so the key stays "wol_history"
        // and serves both as the preferences name and as the entry-count key.
        String key = "wol_history".replaceAll("[\\/:*?\"<>|]", "_"); //$NON-NLS-1$ //$NON-NLS-2$
        Prefs.getInstance();
        SharedPreferences pref = Prefs.getPreferences("wol_history"); //$NON-NLS-1$
        ArrayList<String> list = new ArrayList<String>();
        // The count is stored under the key, and entries under "0", "1" and so on; a missing count
        // gives 0 and an empty history.
        int size = pref.getInt(key, 0);
        // Caps reading at 50, so a stored count of 73 reads only indices 0 through 49.
        size = size > 50 ? 50 : size;
        for (int i = 0; i < size; i++) {
            String value = pref.getString(Integer.toString(i), ""); //$NON-NLS-1$
            // Missing or blank values are skipped, so the list can be shorter than the count.
            if (!TextUtils.isEmpty(value)) {
                try {
                    list.add(value);
                } catch (Exception ignored) {
                }
            }
        }
        ArrayAdapter<String> history = new ArrayAdapter<String>(this, R.layout.autocomplete, list);

        ipInput = v.findViewById(R.id.wake_dlg_ip);
        macInput = v.findViewById(R.id.wake_dlg_mac);
        macInput.setAdapter(history);
        nameInput = v.findViewById(R.id.wake_dlg_name);
        portInput = v.findViewById(R.id.wake_dlg_port);
        // A null entry, as passed from onClick, leaves every field blank for a new host.
        if (toolData != null) {
            portInput.setText(Integer.toString(toolData.port));
            ipInput.setText(toolData.ip);
            macInput.setText(toolData.mac);
            nameInput.setText(toolData.name);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.app_wol));
        // Back presses and outside taps do not close the dialog, so only its buttons do.
        builder.setCancelable(false);
        // The listener is null here and replaced after show, since getButton returns the button
        // only once the dialog has been shown.
        builder.setPositiveButton(AppUtils.formatLabel(getString(R.string.app_wol_add)), null);
        builder.setNegativeButton(getString(R.string.app_cancel), null);
        builder.setView(v);
        dialog = builder.create();
        dialog.show();
        // Setting the button's own click listener replaces the dialog's click handling, so tapping
        // it no longer dismisses automatically and closing is left to ActionClickListener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(4, this, toolData));
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // onClick only reacts to the add button and opens an empty dialog.
            v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            showWakeDialog(null);
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.wol_view);
        View rootLayout = findViewById(R.id.root_layout);
        // Applies window insets to the root layout before the rest of the views are set up.
        AppUtils.applyInsets(this, rootLayout, false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addButton = findViewById(R.id.wol_add);
        addButton.setOnClickListener(this);

        emptyState = findViewById(R.id.empty_state);
        recyclerView = findViewById(R.id.wol_list);

        if (emptyState != null) {
            ImageView emptyIcon = findViewById(R.id.empty_icon);
            TextView emptyDesc = findViewById(R.id.empty_desc);
            TextView emptyHint = findViewById(R.id.empty_hint);
            TextView emptyMore = findViewById(R.id.empty_more);
            if (emptyIcon != null) {
                emptyIcon.setImageResource(R.mipmap.conscan);
            }
            if (emptyDesc != null) {
                emptyDesc.setText(R.string.help_desc_wol);
            }
            if (emptyHint != null) {
                emptyHint.setText(R.string.help_hint_wol);
            }
            if (emptyMore != null) {
                emptyMore.setVisibility(View.GONE);
            }
        }

        hostAdapter = new DeviceListAdapter(this);
        // The callback is set and the adapter notified before allItems is read for the empty-state
        // check below.
        hostAdapter.context = new ListChangeCallback(this, 17);
        hostAdapter.notifyDataSetChanged();

        // Chooses which of the empty state or the list is visible from the adapter's items at
        // creation.
        if (hostAdapter.allItems.isEmpty()) {
            emptyState.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, llm.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(hostAdapter);

        // Swipe gestures on list rows are handled by SwipeCallback over the same adapter.
        SwipeCallback swipeCallback = new SwipeCallback(hostAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        // Attach the touch helper to the list, detaching it from any previous one first
        touchHelper.attachToRecyclerView(recyclerView);
        // The adapter keeps the touch helper in its clickListener field.
        hostAdapter.clickListener = touchHelper;

        Intent in = getIntent();
        if (in != null) {
            String host = in.getStringExtra("extra_host");
            String mac = in.getStringExtra("extra_mac");
            // Port 9 is used when the intent has no port extra.
            int port = in.getIntExtra("extra_port", 9);
            // Fields that fail validation keep the WolEntry defaults, since only valid values are
            // copied in.
            WolEntry toolData = new WolEntry("Unnamed"); //$NON-NLS-1$
            if (AppUtils.isValidHost(host)) {
                toolData.ip = host;
            }
            if (AppUtils.isValidMac(mac)) {
                toolData.mac = mac;
            }
            if (AppUtils.isValidPort(port)) {
                toolData.port = port;
            }
            // The dialog opens when either value is valid, so an intent with an invalid host but a
            // valid MAC still opens it with only the MAC and port prefilled.
            if (AppUtils.isValidHost(host)) {
                showWakeDialog(toolData);
            } else if (AppUtils.isValidMac(mac)) {
                showWakeDialog(toolData);
            }
        }

        AdManager adManager = new AdManager(this, this);
        // Only banner ads are requested, and banners are placed in the window's root view.
        adManager.initializeAds(Collections.singletonList(AdType.BANNER));
        adManager.setupBanners(this.getWindow().getDecorView().getRootView());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wol, menu);
        searchItem = menu.findItem(R.id.action_search);
        // Hidden for premium users; onResume repeats this check after returning from the premium
        // screen.
        vipItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());

        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // Text typed in the search view goes to SearchQueryListener with this activity.
            searchView.setOnQueryTextListener(new SearchQueryListener(this, 21));
            if (searchItem != null) {
                searchItem.setOnActionExpandListener(new SearchExpandListener(1, this, searchView));
            }

            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
            ImageView close = searchView.findViewById(R.id.search_close_btn);
            if (close != null) {
                // The close button gets its own listener with the search text field, replacing the
                // SearchView's default close handling.
                close.setOnClickListener(new ActionClickListener(3, this, searchTextView));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action-bar up arrow simply finishes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_tool_help) {
            HelpBottomSheet.newInstance(R.string.help_desc_wol, R.string.help_hint_wol, getString(R.string.app_wol), "https://docs.example/help/wol").show(getSupportFragmentManager(), "help");
            return true;
        } else if (itemId == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(this, PremiumActivity.class));
            // Applies zoom animations to the transition into the premium screen.
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final int UNUSED_INDEX = 0;

    @Override
    public final void onResume() {
        // An IllegalArgumentException from super.onResume is swallowed so the background task and
        // menu refresh below still run.
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            // Ignored
        }
        TaskExecutor.runAsync(new t0_2(this, 22));
        // vipItem is null until onCreateOptionsMenu has run, hence the check.
        if (vipItem != null)
            vipItem.setVisible(!PremiumActivity.hasPremium());
    }
}
