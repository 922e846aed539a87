/*
 * Shows network details for the current connection: the public address lookup, Wi-Fi link data
 * from WifiInfo, and the type of the active connection. refreshInfo drives everything. It resets
 * every labelled field to N/A, queues a new lookup task in ipTask, and reads Wi-Fi and
 * connectivity state on the calling thread. It then queues a follow-up job on wifiTask with the
 * NetbiosInfo it read. onFinish and onResult toggle the isRunning flag, which the refresh button
 * reads to decide between cancelling and refreshing. The connectivity receiver is registered in
 * onCreateView and unregistered in onDestroyView, and the tasks are cancelled in onDestroy.
 */
package app.tools

import android.content.IntentFilter
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.h0_2
import androidx.appcompat.app.t0_2
import ads.ResultCallback
import app.callbacks.WifiInfoApi31
import app.geo.IpLocation
import app.network.NetworkUtils
import app.net.NetUtils
import app.ui.BaseFragment
import app.ui2.HelpTopic
import com.bumptech.glide.manager.r_2
import com.belromex.iptools.R
import com.belromex.iptools.ui.PermissionsActivity
import com.belromex.iptools.ui.PremiumActivity
import com.google.android.gms.internal.ads.d_2
import com.google.common.util.concurrent.n0
import compat.WifiInfoApi29
import compat.WifiInfoApi30
import device.scan.NetbiosInfo
import dialogs.AlertDialogBuilder
import strings.StringHelper
import tasks.TaskExecutor
import text.StringFormat
import util.AppUtils
import wifi.WifiDetails
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class IpFragment : BaseFragment(), View.OnClickListener, View.OnLongClickListener, ResultCallback {
    
    /**
     * result is an IpLocation, or null after a cancel; any other type throws ClassCastException
     * here. isRunning is cleared before the UI update is posted.
     */
    override fun onResult(result: Any?) {
        val netinfo = result as IpLocation?
        isRunning = false
        runOnUi(n0(23, this, netinfo, false))
    }

    /**
     * Sets isRunning. onClick reads this flag, so while it is true and ipTask exists, a refresh
     * tap cancels the task instead of starting a new lookup.
     */
    override fun onFinish() {
        isRunning = true
        runOnUi(t0_2(this, 26))
    }

    /**
     * Each lateinit view is bound exactly once in onCreateView, and reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var ipView: TextView
    lateinit var ssidView: TextView
    lateinit var iipView: TextView
    lateinit var speedView: TextView
    lateinit var freqView: TextView
    lateinit var signalView: TextView
    lateinit var macView: TextView
    lateinit var netIdView: TextView
    lateinit var bssidView: TextView
    lateinit var broadcastView: TextView
    lateinit var dnsView: TextView
    lateinit var proxyView: TextView
    lateinit var maskView: TextView
    lateinit var gatewayView: TextView
    lateinit var localhostView: TextView
    lateinit var subtypeView: TextView
    lateinit var connTypeView: TextView
    lateinit var countryView: TextView
    lateinit var cityView: TextView
    lateinit var hostView: TextView
    lateinit var positionView: TextView
    lateinit var regionView: TextView
    lateinit var serverAddrView: TextView
    lateinit var leaseView: TextView
    /**
     * Holds the task created by the latest refreshInfo call, and onClick and onDestroy cancel
     * whichever task it points to at that moment.
     */
    var ipTask: r_2? = null
    /**
     * Both executors stay null until onCreateView creates them, and refreshInfo dereferences
     * wifiTask with !!, so refreshInfo must not get past its online check before the view exists.
     */
    var wifiTask: TaskExecutor? = null
    var ifaceTask: TaskExecutor? = null
    lateinit var ispView: TextView
    lateinit var asnView: TextView
    lateinit var shareButton: ImageButton
    lateinit var refreshButton: ImageButton
    lateinit var advancedButton: ImageButton
    /**
     * Lives for as long as the view does: it is registered for CONNECTIVITY_ACTION at the end of
     * onCreateView and unregistered in onDestroyView.
     */
    val connectivityReceiver = h0_2(this, 3)
    override fun getSourceType(): HelpTopic {
        return HelpTopic.IP
    }

    /**
     * Matches the tapped view by identity against the three buttons in separate if blocks. Only
     * the refresh branch can return early.
     */
    override fun onClick(view: View) {
        if (view === shareButton) {
            shareButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            // The menu dialog is built only when isAlive() is true; otherwise the tap gives haptic
            // feedback and does nothing more.
            if (isAlive()) {
                val builder = AlertDialogBuilder(hostActivity)
                builder.setTitle(hostActivity.getString(R.string.app_menu))
                // The listener gets 1 here and 0 in the advanced menu; that argument is the only
                // difference between the two listeners.
                builder.setItems(resources.getStringArray(R.array.menu_ip), ToolsMenuListener(
                    this,
                    1
                ))
                builder.create().show()
            }
        }
        if (view === refreshButton) {
            refreshButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            // A tap while isRunning is true and ipTask is set cancels that task and returns, so
            // the button acts as cancel during a lookup. If ipTask is null, the tap falls through
            // to a fresh refresh.
            if (isRunning) {
                val task = ipTask
                if (task != null) {
                    task.cancel()
                    return
                }
            }
            // The event is logged after refreshInfo returns, even when refreshInfo stopped at one
            // of its early returns. The cancel path above logs nothing.
            refreshInfo()
            AppUtils.logEvent("app_update_ipt")
        }

        if (view === advancedButton) {
            advancedButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            if (isAlive()) {
                val builder = AlertDialogBuilder(hostActivity)
                builder.setTitle(hostActivity.getString(R.string.app_menu))
                builder.setItems(resources.getStringArray(R.array.menu_advanced), ToolsMenuListener(
                    this,
                    0
                ))
                builder.create().show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first keeps repeated calls from adding R.menu.menu's items twice.
        menu.clear()
        menuInflater.inflate(R.menu.menu, menu)
        // hide vip button if already paid
        menu.findItem(R.id.action_vip).isVisible = !PremiumActivity.hasPremium()
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            bundle: Bundle?,
    ): View {
        // The executors are created anew with each view, replacing any left from an earlier view
        // of this fragment.
        super.onCreateView(layoutInflater, viewGroup, bundle)
        ifaceTask = TaskExecutor()
        wifiTask = TaskExecutor()
        val root = layoutInflater.inflate(R.layout.ip, viewGroup, false)
        // Every info TextView gets this fragment as its long-click listener, which lets
        // onLongClick copy its text. The !! means a missing id in R.layout.ip fails here with a
        // NullPointerException.
        ipView = root.findViewById<TextView>(R.id.text_ip)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        ssidView = root.findViewById<TextView>(R.id.text_ssid)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        iipView = root.findViewById<TextView>(R.id.text_iip)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        speedView = root.findViewById<TextView>(R.id.text_speed)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        freqView = root.findViewById<TextView>(R.id.text_freq)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        signalView = root.findViewById<TextView>(R.id.text_signal)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        macView = root.findViewById<TextView>(R.id.text_mac)!!.apply {
            setOnLongClickListener(this@IpFragment)
            // Above API 29 the MAC row is hidden, yet refreshInfo still writes to it.
            if (Build.VERSION.SDK_INT > 29) {
                visibility = View.GONE
            }
        }
        netIdView = root.findViewById<TextView>(R.id.text_netid)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        bssidView = root.findViewById<TextView>(R.id.text_bssid)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        broadcastView = root.findViewById<TextView>(R.id.text_broadcast)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        dnsView = root.findViewById<TextView>(R.id.text_dhcp_dns1)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        proxyView = root.findViewById<TextView>(R.id.text_dhcp_proxy)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        maskView = root.findViewById<TextView>(R.id.text_dhcp_mask)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        gatewayView = root.findViewById<TextView>(R.id.text_dhcp_gateway)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        localhostView = root.findViewById<TextView>(R.id.text_localhost)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        connTypeView = root.findViewById<TextView>(R.id.text_conntype)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        subtypeView = root.findViewById<TextView>(R.id.text_subtype)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        countryView = root.findViewById<TextView>(R.id.text_country)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        cityView = root.findViewById<TextView>(R.id.text_city)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        hostView = root.findViewById<TextView>(R.id.text_host)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        ispView = root.findViewById<TextView>(R.id.text_isp)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        asnView = root.findViewById<TextView>(R.id.text_asn)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        serverAddrView = root.findViewById<TextView>(R.id.text_dhcp_addr)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        leaseView = root.findViewById<TextView>(R.id.text_lease)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        // Both link views are underlined and share ActionClickListener, told apart by 0 and 1.
        // They are hidden together when AppUtils.isLinkHidden() returns true.
        val betaView = root.findViewById<TextView>(R.id.text_iptools_beta)!!.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ActionClickListener(this@IpFragment, 0))
        }
        val botView = root.findViewById<TextView>(R.id.text_bot)!!.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ActionClickListener(this@IpFragment, 1))
        }
        if (AppUtils.isLinkHidden()) {
            betaView.visibility = View.GONE
            botView.visibility = View.GONE
        }

        positionView = root.findViewById<TextView>(R.id.text_position)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        regionView = root.findViewById<TextView>(R.id.text_region)!!.apply {
            setOnLongClickListener(this@IpFragment)
        }
        shareButton = root.findViewById<ImageButton>(R.id.button_share)!!.apply {
            setOnClickListener(this@IpFragment)
        }
        refreshButton = root.findViewById<ImageButton>(R.id.button_refresh)!!.apply {
            setOnClickListener(this@IpFragment)
        }
        advancedButton = root.findViewById<ImageButton>(R.id.button_advanced)!!.apply {
            setOnClickListener(this@IpFragment)
        }
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // This registration is paired with the unregister in onDestroyView, so each created view
        // registers once.
        hostActivity.registerReceiver(connectivityReceiver, intentFilter)
        return root
    }

    /**
     * Cancels all three tasks when the fragment itself is destroyed. The null-safe calls skip
     * tasks that were never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        ipTask?.cancel()
        wifiTask?.cancel()
        ifaceTask?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregisterReceiver throws if the receiver is not registered. Every exception is
        // swallowed so that view teardown completes.
        try {
            hostActivity.unregisterReceiver(connectivityReceiver)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Copies whatever text the long-pressed TextView shows, ignoring clipboard failures. It
     * returns false, so the event is not consumed.
     */
    override fun onLongClick(view: View): Boolean {
        if (view is TextView) {
            try {
                AppUtils.copyToClipboard(hostActivity, view.text.toString())
            } catch (ignore: Exception) {
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // permissionGranted is treated as a one-shot flag: it is reset before refreshing, so each
        // grant causes one refresh and later resumes do not.
        if (PermissionsActivity.permissionGranted) {
            PermissionsActivity.permissionGranted = false
            refreshInfo()
        }
    }

    /**
     * The builder starts with the app name line and the "IP: " prefix. Each view is then passed to
     * d_2.appendText with "\n", in the order written here.
     */
    fun buildShareText(): String {
        val sb = StringHelper.builderOf(
            StringFormat.concat(
                hostActivity.getString(R.string.app_name),
                " (https://app.example)\n"
            ), "IP: "
        )
        d_2.appendText(ipView, sb, "\n")
        d_2.appendText(speedView, sb, "\n")
        d_2.appendText(freqView, sb, "\n")
        d_2.appendText(connTypeView, sb, "\n")
        d_2.appendText(iipView, sb, "\n")
        d_2.appendText(macView, sb, "\n")
        d_2.appendText(signalView, sb, "\n")
        d_2.appendText(hostView, sb, "\n")
        d_2.appendText(ispView, sb, "\n")
        d_2.appendText(asnView, sb, "\n")
        d_2.appendText(countryView, sb, "\n")
        d_2.appendText(regionView, sb, "\n")
        d_2.appendText(cityView, sb, "\n")
        d_2.appendText(positionView, sb, "\n")
        d_2.appendText(ssidView, sb, "\n")
        d_2.appendText(bssidView, sb, "\n")
        d_2.appendText(leaseView, sb, "\n")
        d_2.appendText(serverAddrView, sb, "\n")
        d_2.appendText(broadcastView, sb, "\n")
        d_2.appendText(dnsView, sb, "\n")
        d_2.appendText(proxyView, sb, "\n")
        d_2.appendText(maskView, sb, "\n")
        d_2.appendText(gatewayView, sb, "\n")
        d_2.appendText(localhostView, sb, "\n")
        d_2.appendText(subtypeView, sb, "\n")
        // netIdView is appended directly rather than through d_2.appendText, so its text is always
        // included, followed by a newline.
        sb.append(netIdView.text.toString()).append("\n")
        return sb.toString()
    }

    /**
     * Returns at once when isAlive() is false. Otherwise the work runs on the calling thread, in
     * this order: reset the fields, queue the lookup, check online state, read Wi-Fi and
     * connectivity data, write the fields, queue the Wi-Fi job.
     */
    fun refreshInfo() {
        if (!isAlive()) {
            return
        }

        if (isAlive()) {
            // The reset comes before the online check, so when offline the fields stay at N/A even
            // though the lookup task has already been queued.
            ipView.text = "N/A"
            LabelText.show(hostActivity, R.string.app_mac, "N/A", macView)
            LabelText.show(hostActivity, R.string.app_ssid, "N/A", ssidView)
            LabelText.show(hostActivity, R.string.app_iip, "N/A", iipView)
            LabelText.show(hostActivity, R.string.app_speed, "N/A", speedView)
            LabelText.show(hostActivity, R.string.app_freq, "N/A", freqView)
            LabelText.show(hostActivity, R.string.app_signal, "N/A", signalView)
            LabelText.show(hostActivity, R.string.app_netid, "N/A", netIdView)
            LabelText.show(hostActivity, R.string.app_bssid, "N/A", bssidView)
            LabelText.show(hostActivity, R.string.app_broadcast, "N/A", broadcastView)
            LabelText.show(hostActivity, R.string.app_dhcp_dns, "N/A", dnsView)
            LabelText.show(hostActivity, R.string.app_dhcp_proxy, "N/A", proxyView)
            LabelText.show(hostActivity, R.string.app_submask, "N/A", maskView)
            LabelText.show(hostActivity, R.string.app_dhcp_gateway, "N/A", gatewayView)
            LabelText.show(hostActivity, R.string.app_localhost, "N/A", localhostView)
            LabelText.show(hostActivity, R.string.app_conntype, "N/A", connTypeView)
            LabelText.show(hostActivity, R.string.app_subtype, "N/A", subtypeView)
            LabelText.show(hostActivity, R.string.app_country, "N/A", countryView)
            LabelText.show(hostActivity, R.string.app_city, "N/A", cityView)
            LabelText.show(hostActivity, R.string.app_host, "N/A", hostView)
            LabelText.show(hostActivity, R.string.app_isp, "N/A", ispView)
            LabelText.show(hostActivity, R.string.app_asn, "N/A", asnView)
            LabelText.show(hostActivity, R.string.app_server_addr, "N/A", serverAddrView)
            LabelText.show(hostActivity, R.string.app_lease, "N/A", leaseView)
            LabelText.show(hostActivity, R.string.app_position, "N/A", positionView)
            LabelText.show(hostActivity, R.string.app_region, "N/A", regionView)
        }

        // A new task is created and stored on every call. It runs on the executor it exposes, and
        // the cast throws ClassCastException if that executor is not a TaskExecutor.
        val task = r_2(this)
        ipTask = task
        (task.executor as TaskExecutor).execute(BackgroundTask(12, task, ""))
        // When offline, a toast is shown and nothing below runs, so the Wi-Fi fields stay at N/A
        // and wifiTask gets no new job.
        if (!AppUtils.isOnline()) {
            AppUtils.showToast(hostActivity.getString(R.string.app_online_fail))
            return
        }

        // Every display string starts as N/A. networkId starts at 0, so when connectionInfo is
        // null the check further down still passes and the net-id row shows 0.
        var macStr = "N/A"
        var ssidStr = macStr
        var bssidStr = macStr
        var freqStr = macStr
        var speedStr = macStr
        var signalStr = macStr
        var networkId = 0
        var linkSpeed = 0
        val wifiManager = NetworkUtils.getWifiManager()
        val supplicantState = SupplicantState.INVALID
        val connectionInfo = wifiManager?.connectionInfo
        if (connectionInfo != null) {
            val ip = connectionInfo.ipAddress
            NetUtils.intToIpAddress(ip)
            val ssid = connectionInfo.ssid
            // WifiInfo reports SSIDs in quotes, so "Home" with quotes becomes Home. An empty SSID
            // or <unknown ssid> leaves N/A.
            if (!TextUtils.isEmpty(ssid) && !ssid.equals(
                    "<unknown ssid>", ignoreCase = true
                )
            ) {
                try {
                    ssidStr = ssid.replace("\"", "")
                } catch (ignored: Exception) {
                }
            }
            val bssid = connectionInfo.bssid
            // Empty, all-zero and 02:00:00:00:00:00 BSSIDs leave N/A. Any other value is
            // uppercased with the default locale, for example a4:b1:c2:d3:e4:f5 becomes
            // A4:B1:C2:D3:E4:F5.
            if (!TextUtils.isEmpty(bssid) &&
                !bssid.equals("02:00:00:00:00:00", ignoreCase = true) &&
                !bssid.equals("00:00:00:00:00:00", ignoreCase = true)
            ) {
                bssidStr = bssid.uppercase(Locale.getDefault())
            }
            val rssi = connectionInfo.rssi
            signalStr = WifiDetails.formatSignalLevel(rssi)
            val freq = connectionInfo.frequency
            freqStr = WifiDetails.formatFrequency(freq)
            networkId = connectionInfo.networkId
            connectionInfo.hiddenSSID
            connectionInfo.supplicantState
            macStr = connectionInfo.macAddress
            // When the reported MAC fails AppUtils.isValidMac, the interface list is searched. An
            // interface named wlan0 wins even if its address is invalid. Any exception, including
            // a null interface enumeration reaching Collections.list, gives N/A.
            if (!AppUtils.isValidMac(macStr)) {
                macStr = try {
                    val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                    val wlan0 = interfaces.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                    if (wlan0 != null) {
                        WifiDetails.formatMacAddress(wlan0.hardwareAddress)
                    } else {
                        // otherwise take the first active wlan interface with a usable address
                        var address = "N/A"
                        for (networkInterface in interfaces) {
                            if (networkInterface.isUp &&
                                networkInterface.name.lowercase(Locale.getDefault()).startsWith("wlan")
                            ) {
                                val candidate = WifiDetails.formatMacAddress(networkInterface.hardwareAddress)
                                if (AppUtils.isValidMac(candidate)) {
                                    address = candidate
                                    break
                                }
                            }
                        }
                        address
                    }
                } catch (ignored: Exception) {
                    "N/A"
                }
                // This second validity check also covers the wlan0 branch, which skips validation.
                // An invalid wlan0 address therefore still ends as N/A.
                if (!AppUtils.isValidMac(macStr)) {
                    macStr = "N/A"
                }
            }
            val linkSpeedInfo = connectionInfo.linkSpeed
            // A negative link speed leaves linkSpeed at 0, so speedStr reads "0 Mbps". A reported
            // 433 gives "433 Mbps".
            if (linkSpeedInfo >= 0) {
                linkSpeed = linkSpeedInfo
            }
            speedStr = linkSpeed.toString() + " Mbps"
            // The gates > 28, > 29 and > 30 mean API 29, 30 and 31 and up, matching the level of
            // each compat helper they call.
            if (Build.VERSION.SDK_INT > 28) {
                WifiInfoApi29.passpointFqdn(connectionInfo)
                WifiInfoApi29.passpointProviderName(connectionInfo)
                WifiInfoApi29.rxLinkSpeed(connectionInfo)
                WifiInfoApi29.txLinkSpeed(connectionInfo)
            }
            if (Build.VERSION.SDK_INT > 29) {
                WifiInfoApi30.maxRxLinkSpeed(connectionInfo)
                WifiInfoApi30.maxTxLinkSpeed(connectionInfo)
                WifiInfoApi30.wifiStandard(connectionInfo)
            }
            if (Build.VERSION.SDK_INT > 30) {
                WifiInfoApi31.securityType(connectionInfo)
                WifiInfoApi31.subscriptionId(connectionInfo)
            }
        }
        val connectivityManager = NetworkUtils.getConnectivityManager()
        // Both values stay N/A when there is no active NetworkInfo. Otherwise they take its
        // typeName and subtypeName.
        var connType: String? = "N/A"
        var subtypeName: String? = "N/A"

        @Suppress("DEPRECATION")
        val networkState = NetworkInfo.State.UNKNOWN
        @Suppress("DEPRECATION")
        val conn = connectivityManager?.activeNetworkInfo
        if (conn != null) {
            conn.type
            conn.subtype
            connType = conn.typeName
            subtypeName = conn.subtypeName
            conn.state
            conn.detailedState
            conn.extraInfo
            conn.reason
            conn.isRoaming
        }
        // netinfo is read here, before any field is written, and is handed to the job queued on
        // wifiTask below.
        val netinfo: NetbiosInfo? = NetworkUtils.getNetworkInfo()
        val broadcast = NetUtils.getBroadcastAddress()

        LabelText.show(hostActivity, R.string.app_broadcast, broadcast, broadcastView)
        LabelText.show(hostActivity, R.string.app_speed, speedStr, speedView)
        LabelText.show(hostActivity, R.string.app_freq, freqStr, freqView)
        LabelText.show(hostActivity, R.string.app_signal, signalStr, signalView)
        LabelText.show(hostActivity, R.string.app_mac, macStr, macView)
        LabelText.show(hostActivity, R.string.app_bssid, bssidStr, bssidView)
        LabelText.show(hostActivity, R.string.app_ssid, ssidStr, ssidView)
        // A negative networkId, which WifiInfo reports when there is no configured network, leaves
        // the N/A written during the reset. Zero and above are shown through formatLabel rather
        // than LabelText.show.
        if (networkId >= 0) {
            netIdView.text = AppUtils.formatLabel(hostActivity.getString(R.string.app_netid), "$networkId")
        }
        // Any Wi-Fi job still running is cancelled before the next one is queued on the same
        // executor.
        wifiTask!!.let {
            if (it.isRunning()) {
                it.cancel()
            }
        }
        wifiTask!!.execute(n0(21, this, netinfo, false))
        connTypeView.text = AppUtils.formatLabel(hostActivity.getString(R.string.app_conntype), connType)
        // A null or empty subtype name falls back to the connection type. For example, a
        // connection of type WIFI with an empty subtype shows WIFI in the subtype row.
        val subtypeStr = if (!TextUtils.isEmpty(subtypeName)) subtypeName else connType
        LabelText.show(hostActivity, R.string.app_subtype, subtypeStr, subtypeView)
    }
}
