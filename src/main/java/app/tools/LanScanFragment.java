package app.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.n1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.DetailActivity;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;

import org.apache.commons.net.util.SubnetUtils;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;

import app.callback.ListChangeCallback;
import app.discovery.BackgroundTask;
import app.discovery.NetToolsSession;
import app.net.NetUtils;
import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui2.DeviceListAdapter;
import app.ui2.HelpTopic;
import device.scan.Device;
import device.scan.UpnpInfo;
import prefs.Prefs;
import search.SearchQueryListener;
import util.AppUtils;

/**
 * The LAN scanner: scans the addresses of a subnet ("192.168.1.0/24") for devices and lists them as
 * they are found. A tap on a row opens the device's detail, a long press its menu.
 */
public class LanScanFragment extends BaseFragment implements View.OnClickListener {
    /** How long a probe waits for a host's reply, in ms. */
    public static final int SCAN_TIMEOUT = 500;

    public EditText rangeInput;
    public ImageButton scanButton;
    public SwitchCompat deepScanSwitch;
    public SwitchCompat tcpPingSwitch;
    public ProgressBar progressIndicator;
    public RecyclerView resultList;
    public DeviceListAdapter resultAdapter;
    public MenuItem vipMenuItem;
    /** The session of the last scan; set by ScanTask when it starts. */
    public NetToolsSession pendingTask;
    /** This device's own address, which the sweep skips. */
    public String localAddress;
    /** The subnet of the last scan, the title of its log. */
    public String scannedHost;
    /** The screen title, shown again when a scan ends. */
    public CharSequence screenTitle;
    /** True from the start of a scan until it ends or is stopped. */
    public volatile boolean loading;

    /** Opens the detail screen of a device: its address, all that was found about it and its icon. */
    public static void showDetail(LanScanFragment fragment, Device device) {
        if (!fragment.isAlive()) {
            return;
        }
        Intent intent = new Intent(fragment.hostActivity, DetailActivity.class);
        intent.putExtra("extra_title", device.ip);
        intent.putExtra("extra_text_data", device.buildDescription(true));
        intent.putExtra("extra_icon_id", device.getIconRes());
        for (Object service : device.upnpServices) {
            String iconUrl = ((UpnpInfo) service).iconUrl;
            if (!TextUtils.isEmpty(iconUrl)) {
                intent.putExtra("extra_icon_url", iconUrl);
                break;
            }
        }
        fragment.startActivity(intent);
        fragment.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.LANSCANNER;
    }

    /** A device's menu is shown only while the screen is on. */
    public final boolean canShowMenu() {
        return isAlive();
    }

    /** Opens another tool with the device's arguments (extra_host, extra_mac). */
    public final void openTool(HelpTopic topic, Bundle args) {
        hostActivity.showFragment(topic, args, true);
    }

    /**
     * The scan starts with the list emptied. Switching the running state off while a scan is in
     * progress stops it; the session's stop() then reports the end.
     */
    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        if (running) {
            resultAdapter.allItems.clear();
            resultAdapter.visibleItems.clear();
            resultAdapter.notifyDataSetChanged();
        } else if (loading && pendingTask != null) {
            loading = false;
            pendingTask.stop();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v != scanButton) {
            return;
        }
        scanButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        if (loading) {
            setRunning(false);
            return;
        }
        String range = AppUtils.getText(rangeInput);
        SubnetUtils.SubnetInfo info;
        try {
            info = new SubnetUtils(range).getInfo();
        } catch (Exception e) {
            AppUtils.showToast(hostActivity.getString(R.string.app_lan_inv_range));
            return;
        }
        AppUtils.hideKeyboard(hostActivity);
        String localAddress = NetUtils.getNetworkAddress();
        if (!AppUtils.isIpv4(localAddress)) {
            localAddress = "0.0.0.0";
        }
        this.localAddress = localAddress;
        scannedHost = range;
        screenTitle = hostActivity.getTitle();
        // The confirm dialog (BackgroundTask 7) starts the scan with its Yes button.
        n1_2 request = new n1_2(this, localAddress, new SearchQueryListener(this, 0), SCAN_TIMEOUT);
        new BackgroundTask(7, info.getAllAddresses(), info, request, false).run();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_lan, menu);
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lanscan, container, false);
        rangeInput = view.findViewById(R.id.lan_range);
        rangeInput.setOnKeyListener(new KeyTriggerListener(this, 3));
        rangeInput.setText(localRange());
        scanButton = view.findViewById(R.id.lan_btn_start);
        scanButton.setOnClickListener(this);
        deepScanSwitch = view.findViewById(R.id.switch_lan_deep);
        deepScanSwitch.setChecked(Prefs.getBoolean("lan_deepscan", false));
        deepScanSwitch.setOnCheckedChangeListener(new SettingToggleListener(0));
        tcpPingSwitch = view.findViewById(R.id.switch_lan_tcp);
        tcpPingSwitch.setChecked(Prefs.getBoolean("ping_lan_tcp", false));
        tcpPingSwitch.setOnCheckedChangeListener(new SettingToggleListener(1));
        progressIndicator = view.findViewById(R.id.progress_lan);
        resultAdapter = new DeviceListAdapter(hostActivity);
        resultAdapter.clickListener = new ListChangeCallback(this, 16);
        resultList = view.findViewById(R.id.list_lan);
        resultList.setLayoutManager(new LinearLayoutManager(hostActivity));
        resultList.setAdapter(resultAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loading) {
            setRunning(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_lan_log) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(R.string.app_lan));
            intent.putExtra("extra_list_name", "app_lanlog");
            intent.putExtra("extra_grouped_mode", true);
            intent.putExtra("extra_is_detail_view", false);
            startActivity(intent);
            hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if (id == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(hostActivity, PremiumActivity.class));
            hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if (handleMenuItem(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /** The subnet of this device's address, at most a /24 ("192.168.1.0/24"); "" when it has none. */
    public static String localRange() {
        String address = NetUtils.getNetworkAddress();
        if (!AppUtils.isIpv4(address)) {
            return "";
        }
        int prefix = 24;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(address));
            for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                if (address.equals(interfaceAddress.getAddress().getHostAddress())) {
                    prefix = Math.max(24, Math.min(30, interfaceAddress.getNetworkPrefixLength()));
                }
            }
        } catch (Exception ignored) {
        }
        return new SubnetUtils(address + "/" + prefix).getInfo().getNetworkAddress() + "/" + prefix;
    }
}
