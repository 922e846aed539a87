/*
 * Hosts three Wi-Fi tabs in a ViewPager: a network list, a signal graph, and a saved-network list
 * that exists only below API 29. tabStates maps each page index to a ShownState, and the toolbar
 * scan icon follows whether the current page is ACTIVE. scan() checks the location permissions,
 * the location provider and Wi-Fi in that order before it marks a page ACTIVE and starts that
 * page's work. stopScan() cancels the page's work and marks it SHOWN. addNetworkSeries grows one
 * graph line per SSID at the time stored by the last analyzer scan.
 */
package app.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.u0_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.PermissionsActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import tasks.TaskExecutor;
import dialogs.AlertDialogBuilder;
import app.graph.SeriesTapListener;
import app.network.NetworkUtils;
import prefs.Prefs;
import search.SearchQueryListener;
import app.ui.BaseFragment;
import app.ui.ConfirmDialogListener;
import app.ui.listener.MultiTypeListener;
import app.ui2.HelpTopic;
import app.ui2.ItemListAdapter;
import app.ui2.TabPage;
import app.ui2.TabPagerAdapter;
import util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class ToolsPagerFragment extends BaseFragment {
    
    public final Random random = new Random();
    /**
     * Holds at most 30 recently chosen series colors, oldest first. It is never cleared, so new
     * series also keep away from colors used in earlier graph sessions.
     */
    public final LinkedList colorHistory = new LinkedList<>();
    public boolean scanning;
    public ViewPager viewPager;
    public MenuItem scanMenuItem;
    public MenuItem vipMenuItem;
    public ItemListAdapter listAdapter;
    public ItemListAdapter savedAdapter;
    public TaskExecutor analysisTask;
    public TaskExecutor savedTask;
    /**
     * Keys are the boxed page indexes 0 to 2, all put in onCreateView. onCreateOptionsMenu reads
     * this map, so it relies on onCreateView having run first.
     */
    public HashMap tabStates;
    public LocationManager locationManager;
    /**
     * The x value, in epoch milliseconds, given to every point added by addNetworkSeries. It is
     * set when an analyzer scan starts and reset to 0 when that scan stops.
     */
    public long lastScanTime;
    public GraphView graph;
    public u0_2 scanTimer;
    /**
     * Maps each SSID to its graph series. It is capped at 30 entries and cleared together with the
     * graph at each analyzer start.
     */
    public ConcurrentHashMap seriesByName;
    public ConcurrentHashMap colorByName;
    
    /**
     * A known SSID only gets a new point at lastScanTime. An unknown SSID gets a new series unless
     * 30 already exist; in that case it is dropped silently while the existing lines keep growing.
     */
    public static void addNetworkSeries(ToolsPagerFragment fragment, String ssid, String label, long level) {
        LineGraphSeries<DataPoint> series = (LineGraphSeries<DataPoint>) fragment.seriesByName.get(ssid);
        if (series == null) {
            if (fragment.seriesByName.size() >= 30) {
                return;
            }
            LineGraphSeries<DataPoint> newSeries = new LineGraphSeries<>();
            Random random = fragment.random;
            LinkedList history = fragment.colorHistory;
            int bestColor = 0;
            int bestDistance = -1;
            // pick the candidate color farthest from the recently used ones
            for (int attempt = 0; attempt < 10; attempt++) {
                // Each candidate has a random hue from 0 to 360, saturation from 0.5 to 0.8 and
                // value from 0.7 to 1.0. This keeps colors fairly saturated and bright.
                float[] hsv = new float[]{random.nextFloat() * 360f, 0.5f + random.nextFloat() * 0.3f, 0.7f + random.nextFloat() * 0.3f};
                int candidate = Color.HSVToColor(hsv);
                int minDist = Integer.MAX_VALUE;
                for (Object colorObj : history) {
                    int other = (int) colorObj;
                    int rDiff = ((candidate >> 16) & 0xFF) - ((other >> 16) & 0xFF);
                    int gDiff = ((candidate >> 8) & 0xFF) - ((other >> 8) & 0xFF);
                    int bDiff = (candidate & 0xFF) - (other & 0xFF);
                    // Euclidean RGB distance. Example: candidate (200,50,50) against (190,60,50)
                    // gives diffs 10, -10 and 0, so sqrt(200) truncates to 14.
                    int dist = (int) Math.sqrt(rDiff * rDiff + gDiff * gDiff + bDiff * bDiff);
                    if (dist < minDist) {
                        minDist = dist;
                    }
                }
                // Keeps the candidate whose nearest past color is farthest away. With an empty
                // history minDist stays Integer.MAX_VALUE, so the first candidate wins, because
                // later ties are not strictly greater.
                if (minDist > bestDistance) {
                    bestColor = candidate;
                    bestDistance = minDist;
                }
            }
            history.add(bestColor);
            // Trimming after the add keeps the history at 30 entries by dropping the oldest.
            if (history.size() > 30) {
                history.remove(0);
            }
            newSeries.setColor(bestColor);
            // Networks with an empty label get the hidden-network string in brackets as their
            // legend title.
            if (TextUtils.isEmpty(label)) {
                newSeries.setTitle("[" + fragment.hostActivity.getString(R.string.app_hidden) + "]");
            } else {
                newSeries.setTitle(label);
            }
            // A maxDataPoints of Integer.MAX_VALUE means GraphView never drops old points from the
            // line. Passing false for scrollToEnd leaves the viewport alone.
            newSeries.appendData(new DataPoint(fragment.lastScanTime, level), false, Integer.MAX_VALUE);
            newSeries.setOnDataPointTapListener(new SeriesTapListener(false, fragment, ssid));
            GraphView graph = fragment.graph;
            graph.addSeries(newSeries);
            fragment.seriesByName.put(ssid, newSeries);
        } else {
            series.appendData(new DataPoint(fragment.lastScanTime, level), false, Integer.MAX_VALUE);
        }
    }
    
    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.WIFI;
    }
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_wifi, menu);
        scanMenuItem = menu.findItem(R.id.action_wifi_scan);
        // get() with the int page boxes it to Integer, which matches the keys put in onCreateView.
        ShownState tabState = (ShownState) tabStates.get(viewPager.getCurrentItem());
        updateScanIcon(tabState == ShownState.ACTIVE);
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.wifi_tab_container, container, false);
        locationManager = (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
        savedTask = new TaskExecutor();
        analysisTask = new TaskExecutor();
        // All three pages get a state even when the saved tab is left out on API 29 and above.
        tabStates = new HashMap();
        tabStates.put(0, ShownState.NOT_SHOWN);
        tabStates.put(1, ShownState.NOT_SHOWN);
        tabStates.put(2, ShownState.NOT_SHOWN);
        
        ArrayList<TabPage> tabs = new ArrayList<>();
        View analysisTab = View.inflate(hostActivity, R.layout.wifi_tab_anal, null);
        View listTab = View.inflate(hostActivity, R.layout.wifi_tab_list, null);
        View savedTab = View.inflate(hostActivity, R.layout.wifi_tab_saved, null);
        // The add order sets the page indexes that scan() and stopScan() switch on: list is 0,
        // analyzer is 1 and saved is 2.
        tabs.add(new TabPage(listTab, hostActivity.getString(R.string.app_networks)));
        tabs.add(new TabPage(analysisTab, hostActivity.getString(R.string.app_analyzer)));
        if (Build.VERSION.SDK_INT < 29) {
            tabs.add(new TabPage(savedTab, hostActivity.getString(R.string.app_saved_nets)));
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        
        seriesByName = new ConcurrentHashMap<>();
        colorByName = new ConcurrentHashMap<>();
        
        graph = analysisTab.findViewById(R.id.line_wifi_anal);
        Viewport viewport = graph.getViewport();
        // Manual x bounds let scan() pin the axis to a 60-second window from each analyzer start.
        viewport.setXAxisBoundsManual(true);
        int bgColor = hostActivity.getColor(R.color.color_transparent);
        viewport.setBackgroundColor(bgColor);
        
        graph.getGridLabelRenderer().setGridColor(hostActivity.getColor(R.color.color_grid));
        graph.getGridLabelRenderer().reloadStyles();
        graph.getLegendRenderer().setBackgroundColor(bgColor);
        graph.getLegendRenderer().setTextColor(hostActivity.getColor(R.color.color_text));
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setFixedPosition(0, 0);
        graph.getGridLabelRenderer().setVerticalAxisTitle(hostActivity.getString(R.string.app_signal) + " [dBm]");
        graph.getGridLabelRenderer().setHorizontalAxisTitle(hostActivity.getString(R.string.app_hint_count));
        GridLabelRenderer gridRenderer = graph.getGridLabelRenderer();
        gridRenderer.setLabelVerticalWidth(60);
        graph.getGridLabelRenderer().setTextSize(28);
        graph.getGridLabelRenderer().reloadStyles();
        graph.getGridLabelRenderer().setHighlightZeroLines(false);
        graph.getGridLabelRenderer().setNumHorizontalLabels(4);
        graph.getGridLabelRenderer().setNumVerticalLabels(20);
        GridLabelRenderer horizontalRenderer = graph.getGridLabelRenderer();
        MinuteSecondFormatter formatter = new MinuteSecondFormatter(21);
        horizontalRenderer.setLabelFormatter(formatter);
        // The formatter gets the same viewport the graph draws with, after it is set on the
        // renderer.
        formatter.setViewport(graph.getViewport());
        
        listAdapter = new ItemListAdapter(hostActivity, false);
        listAdapter.setListener(new SearchQueryListener(this, 26));
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        androidx.recyclerview.widget.DividerItemDecoration listDivider = new androidx.recyclerview.widget.DividerItemDecoration(hostActivity, listLayoutManager.getOrientation());
        RecyclerView listRecycler = listTab.findViewById(R.id.recycle_wifi);
        listRecycler.setLayoutManager(listLayoutManager);
        listRecycler.addItemDecoration(listDivider);
        listRecycler.setAdapter(listAdapter);
        
        savedAdapter = new ItemListAdapter(hostActivity, false);
        savedAdapter.setListener(new MultiTypeListener(this, 23));
        LinearLayoutManager savedLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        androidx.recyclerview.widget.DividerItemDecoration savedDivider = new androidx.recyclerview.widget.DividerItemDecoration(hostActivity, savedLayoutManager.getOrientation());
        RecyclerView savedRecycler = savedTab.findViewById(R.id.recycle_wifi_sv);
        savedRecycler.setLayoutManager(savedLayoutManager);
        savedRecycler.addItemDecoration(savedDivider);
        savedRecycler.setAdapter(savedAdapter);
        
        // The first scan runs silently, so a missing permission, location setting or Wi-Fi shows
        // no screen, dialog or toast.
        int initialTab = 0;
        scan(initialTab, true);
        setHasOptionsMenu(true);
        return rootView;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping all three pages cancels their tasks and the analyzer timer. It also marks every
        // page SHOWN, even pages that never ran.
        stopScan(0);
        stopScan(1);
        stopScan(2);
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_wifi_scan) {
            int currentPage = viewPager.getCurrentItem();
            // The same menu item toggles. It stops the current page if that page is ACTIVE, and
            // otherwise starts it with prompts allowed.
            if (tabStates.get(currentPage) == ShownState.ACTIVE) {
                stopScan(currentPage);
            } else {
                scan(currentPage, false);
            }
            return true;
        } else if (itemId == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(hostActivity, PremiumActivity.class));
            hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else {
            boolean commonHandled = handleMenuItem(item);
            if (commonHandled) {
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // This stays null until the menu has been created, so the visibility refresh is skipped
        // before then.
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }
    
    /**
     * Updates the base fragment's running flag, then sets the icon to close while scanning and to
     * refresh otherwise.
     */
    public final void updateScanIcon(boolean isScanning) {
        setRunning(isScanning);
        if (scanMenuItem != null) {
            if (isScanning) {
                scanMenuItem.setIcon(R.drawable.close);
            } else {
                scanMenuItem.setIcon(R.drawable.refresh);
            }
        }
    }
    
    public final void scan(int page, boolean silent) {
        boolean hasPermissions = PermissionsActivity.permissionGranted;
        // On API 27 and above, the first missing location permission ends the call. The
        // permissions screen opens only for a non-silent scan.
        if (Build.VERSION.SDK_INT >= 27) {
            String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(hostActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (!silent) {
                        startActivity(new Intent(hostActivity, PermissionsActivity.class));
                        hostActivity.overridePendingTransition(R.anim.slide_in, R.anim.no_animation);
                    }
                    return;
                }
            }
        }
        // Location counts as off only when the device has a "network" provider. Above API 27 this
        // means location is disabled overall; on older versions it means the network provider is
        // disabled.
        boolean needsGps = locationManager.getAllProviders().contains("network") && (Build.VERSION.SDK_INT > 27 ? !locationManager.isLocationEnabled() : !locationManager.isProviderEnabled("network"));
        if (needsGps) {
            // The prompt appears only for a non-silent call on a live fragment, and only while the
            // hide_dialog_perm_gps preference is unset. In every case the page is left inactive.
            if (!silent && isAlive() && !Prefs.getBoolean("hide_dialog_perm_gps", false)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
                builder.setTitle(hostActivity.getString(R.string.app_name));
                builder.setMessage(hostActivity.getString(R.string.app_query_gps));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setNegativeButton(hostActivity.getString(R.string.app_cancel), null);
                builder.setNeutralButton(hostActivity.getString(R.string.app_hide), new HidePromptClickListener(1));
                builder.setPositiveButton(AppUtils.formatLabel(hostActivity.getString(R.string.app_yes)), new ConfirmDialogListener(this, 6));
                AlertDialog dialog = builder.create();
                dialog.show();
                // This is the positive button, which is bolded after show() so that the button
                // exists.
                TextView messageView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                messageView.setTypeface(null, Typeface.BOLD);
            }
        } else if (!NetworkUtils.getWifiManager().isWifiEnabled()) {
            if (!silent) {
                AppUtils.showToast(hostActivity.getString(R.string.app_wifi_warning));
            }
        } else {
            // The page is marked ACTIVE and the icon switched before its work starts, so a toggle
            // during the work calls stopScan.
            tabStates.put(page, ShownState.ACTIVE);
            updateScanIcon(true);
            if (page == 0) {
                analysisTask.execute(new WifiListTask(this, 0));
            } else if (page == 1) {
                NetworkUtils.getWifiManager().startScan();
                // Example: a start at time T gives an x window from T to T+60000 ms. The old lines
                // and their SSID map are then cleared, so the graph starts empty.
                lastScanTime = Calendar.getInstance().getTime().getTime();
                Viewport viewport = graph.getViewport();
                viewport.setMinX(lastScanTime);
                viewport.setMaxX(lastScanTime + 60000);
                seriesByName.clear();
                colorByName.clear();
                graph.removeAllSeries();
                scanTimer = new u0_2(2000);
                u0_2 timer = scanTimer;
                WifiScanTask task = new WifiScanTask(this);
                // The new timer object gets its own java.util.Timer, which runs WifiScanTask at
                // once and then every 2000 ms.
                if (timer.running) {
                    timer.stop();
                }
                Timer scheduler = new Timer();
                timer.timer = scheduler;
                scheduler.schedule(task, 0, 2000);
                timer.running = true;
            } else if (page == 2) {
                // The saved list is emptied before the task refills it, so entries from a previous
                // run are not doubled.
                savedAdapter.clearItems();
                savedTask.execute(new WifiListTask(this, 1));
            }
        }
    }
    
    /**
     * Page 0 and page 2 cancel their executors only when they are running. Page 1 clears
     * lastScanTime and stops the timer if one is running.
     */
    public final void stopScan(int page) {
        if (page == 0) {
            if (analysisTask.isRunning()) {
                analysisTask.cancel();
            }
        } else if (page == 1) {
            lastScanTime = 0L;
            u0_2 timer = scanTimer;
            if (timer != null && timer.running) {
                timer.stop();
            }
        } else if (page == 2 && savedTask.isRunning()) {
            savedTask.cancel();
        }
        // The page becomes SHOWN and the icon goes back to refresh even when there was nothing to
        // cancel.
        tabStates.put(page, ShownState.SHOWN);
        updateScanIcon(false);
    }
}
