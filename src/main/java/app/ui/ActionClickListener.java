/*
 * One View.OnClickListener serves several screens: the kind given to the constructor picks a
 * branch in onClick, and owner and argument are cast to whatever that branch expects, so each
 * caller must pass a matching pair. Branches open a help link, clear a search box and its list
 * filter, save a Wake-on-LAN host from the edit dialog, or open a drawer section. The save branch
 * keeps three things in step: the host's own preferences, the name list persisted under "app_wol"
 * through StoredList, and the DeviceListAdapter's allItems and visibleItems.
 */
package app.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import util.AppUtils;
import app.model.WolEntry;
import prefs.Prefs;
import app.ui2.DeviceListAdapter;
import app.ui2.HelpTopic;
import app.ui2.IconViewHolder;
import app.ui2.ItemListAdapter;
import app.ui2.MenuAdapter;
import app.util.DispatchAdapter;
import app.storage.StoredList;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.ui.WOLActivity;

import java.io.File;
import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 help link, 1 log search reset, 2 topic help, 3 host search
     * reset, 4 host save, and any other value the drawer menu.
     */
    public final int kind;

    /**
     * Cast per branch to HelpBottomSheet, LogActivity, BaseFragment, WOLActivity or MenuAdapter; a
     * kind that doesn't match its owner throws ClassCastException on click.
     */
    public final Object owner;

    /**
     * Extra value for the branch: a URL, the search field, a HelpTopic, the WolEntry being edited
     * (null for a new host), or the clicked IconViewHolder.
     */
    public final Object argument;

    public ActionClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // The URL opens only while the sheet has an activity, but the sheet is dismissed
            // either way.
            case 0 -> {
                HelpBottomSheet helpBottomSheet = (HelpBottomSheet) this.owner;

                FragmentActivity activity = helpBottomSheet.getActivity();
                if (activity != null) {
                    AppUtils.openUrl(activity, (String) this.argument);
                }

                helpBottomSheet.dismiss();
            }
            // Resets the log search: the text, the adapter filter and the stored query all become
            // the empty string so the full list returns, then the search action view collapses.
            case 1 -> {
                LogActivity logActivity = (LogActivity) this.owner;
                AutoCompleteTextView editText = (AutoCompleteTextView) this.argument;
                if (editText != null) {
                    editText.setText("");
                }

                ItemListAdapter adapter = logActivity.adapter;
                if (adapter != null) {
                    adapter.applyFilter("");
                }

                logActivity.filterQuery = "";
                MenuItem searchItem = logActivity.searchMenuItem;
                if (searchItem != null) {
                    searchItem.collapseActionView();
                }
            }
            case 2 -> {
                BaseFragment baseFragment = (BaseFragment) this.owner;
                // isAlive guards the use of hostActivity once the fragment is no longer usable.
                if (baseFragment.isAlive()) {
                    AppUtils.openUrl(baseFragment.hostActivity, ((HelpTopic) this.argument).getHelpUrl());
                }
            }
            // Same reset as kind 1, applied to the Wake-on-LAN host list.
            case 3 -> {
                WOLActivity wolActivity = (WOLActivity) this.owner;
                AutoCompleteTextView editText = (AutoCompleteTextView) this.argument;
                if (editText != null) {
                    editText.setText("");
                }

                DeviceListAdapter adapter = wolActivity.hostAdapter;
                if (adapter != null) {
                    adapter.applyFilter("");
                }

                wolActivity.searchQuery = "";
                MenuItem searchItem = wolActivity.searchItem;
                if (searchItem != null) {
                    searchItem.collapseActionView();
                }
            }
            // Saves the host dialog: a known entry is updated in place, otherwise a new WolEntry
            // is appended.
            case 4 -> {
                WolEntry entry = (WolEntry) this.argument;
                WOLActivity wolActivity = (WOLActivity) this.owner;
                String name = wolActivity.nameInput.getText().toString();
                String ip = AppUtils.getText(wolActivity.ipInput);
                String mac = AppUtils.getText(wolActivity.macInput);
                // Port 9 stays when the port field is empty or not a number, because parseInt
                // throws and the exception is swallowed; the value must still pass isValidPort.
                int port = 9;

                try {
                    port = Integer.parseInt(AppUtils.getText(wolActivity.portInput));
                } catch (Exception ignored) {
                }

                // The name can't contain File.separator because it is also the name passed to
                // Prefs.getPreferences for the host's own settings; if any check fails, the dialog
                // stays open and the error toast shows.
                if (!TextUtils.isEmpty(name) && !name.contains(File.separator) && AppUtils.isValidMac(mac) && AppUtils.isIpAddress(ip) && AppUtils.isValidPort(port)) {
                    // Editing applies only while the old name is still in the saved list;
                    // otherwise the branch creates a new host.
                    if (entry != null && ((StoredList) wolActivity.hostAdapter.iconCache).items.contains(entry.name)) {
                        // Preferences are opened by the new name, so after a rename the values are
                        // written to the store for that name.
                        SharedPreferences prefs = Prefs.getPreferences(name);
                        prefs.edit().putString("wol_name", name)
                                .putInt("wol_index", entry.index)
                                .putString("wol_mac", mac)
                                .putString("wol_ip", ip)
                                .putString("wol_ping", ip)
                                .putInt("wol_port", port)
                                .apply();
                        // A new name takes the old one's place in the saved list.
                        StoredList names = (StoredList) wolActivity.hostAdapter.iconCache;
                        // set at indexOf keeps the host's place in the persisted order, and the
                        // list is saved at once so storage matches memory.
                        names.items.set(names.items.indexOf(entry.name), name);
                        names.storage.saveStringList("app_wol", names.items);
                        // The entry object is changed rather than replaced, so every adapter list
                        // holding it sees the new values without any add or remove.
                        entry.name = name;
                        entry.mac = mac;
                        entry.ip = ip;
                        entry.port = port;
                        entry.ping = ip;
                    } else {
                        // The index is one past the visible count: with 3 hosts shown, the new one
                        // gets 4. The ip value is passed twice.
                        WolEntry newItem = new WolEntry(wolActivity.hostAdapter.visibleItems.size() + 1, name, mac, port, ip, ip);
                        DeviceListAdapter deviceListAdapter = wolActivity.hostAdapter;
                        ArrayList visibleItems = deviceListAdapter.visibleItems;
                        // allItems always receives the host; visibleItems gets it only if it
                        // passes the current filter below.
                        deviceListAdapter.allItems.add(newItem);
                        StoredList names = (StoredList) deviceListAdapter.iconCache;
                        names.items.add(newItem.name);
                        names.storage.saveStringList("app_wol", names.items);
                        newItem.prefs.edit().putString("wol_name", newItem.name)
                                .putInt("wol_index", newItem.index)
                                .putString("wol_mac", newItem.mac)
                                .putString("wol_ip", newItem.ip)
                                .putString("wol_ping", newItem.ping)
                                .putInt("wol_port", newItem.port)
                                .apply();
                        // Mirrors the adapter filter: if the filter is empty or the lowercased
                        // name, MAC or IP contains it, the host is appended and announced at the
                        // last position, e.g. size 5 after the add gives notifyItemInserted(4).
                        if (TextUtils.isEmpty(deviceListAdapter.filter)
                                || newItem.name.toLowerCase().contains(deviceListAdapter.filter)
                                || newItem.mac.toLowerCase().contains(deviceListAdapter.filter)
                                || newItem.ip.toLowerCase().contains(deviceListAdapter.filter)) {
                            visibleItems.add(newItem);
                            deviceListAdapter.notifyItemInserted(visibleItems.size() - 1);
                        }
                    }

                    AppUtils.hideKeyboard(wolActivity);

                    // Swaps the empty-state view for the list once anything is visible.
                    if (wolActivity.hostAdapter.visibleItems.size() > 0) {
                        wolActivity.emptyState.setVisibility(View.GONE);
                        wolActivity.recyclerView.setVisibility(View.VISIBLE);
                    }

                    // The dialog closes only after a successful save.
                    AppCompatDialog alertDialog = wolActivity.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    AppUtils.showToast(wolActivity.getString(R.string.app_error));
                }
            }
            // Drawer click: the holder's adapter position indexes HelpTopic.values(), so the
            // drawer order must match the enum's declaration order.
            default -> {
                MenuAdapter menuAdapter = (MenuAdapter) this.owner;
                DispatchAdapter listener = menuAdapter.listener;
                // Nothing happens when the menu adapter has no listener.
                if (listener != null) {
                    int position = ((IconViewHolder) argument).getAdapterPosition();
                    MainActivity activity = (MainActivity) listener.target;
                    activity.drawerList.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                    AppUtils.hideKeyboard(activity);
                    HelpTopic selectedItem = HelpTopic.values()[position];
                    activity.showFragment(selectedItem, null, true);
                }
            }
        }
    }
}
