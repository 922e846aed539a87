/*
 * Turns a choice from a LAN-scan device menu into an action: showing details, copying or sharing
 * text, opening another tool with the given arguments, or launching the IP finder or Wake-on-LAN
 * screen. The listener keeps the device, text, arguments, address and MAC that were captured when
 * the menu was built. The list position is mapped through CategoryMapper before the switch. Each
 * branch that opens another tool or activity first stops the scan with setRunning(false).
 */
package app.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.IPFinder;
import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.belromex.iptools.ui.WOLActivity;

import device.scan.Device;
import app.ui2.HelpTopic;
import util.AppUtils;
import mapping.CategoryMapper;

public final class MenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Arguments forwarded to the ping, port scanner, DNS and IP-host tools.
     */
    public final Bundle args;
    public final LanScanFragment owner;
    public final Device entry;
    /**
     * Text that entries 1 and 2 copy or share.
     */
    public final String text;
    /**
     * Host passed as extra_host to the IP finder and Wake-on-LAN screens, and stored for the
     * rewarded-ad flow.
     */
    public final String address;
    public final String mac;

    public MenuClickListener(LanScanFragment owner, Device entry, String text, Bundle args, String address, String mac) {
        this.owner = owner;
        this.entry = entry;
        this.text = text;
        this.args = args;
        this.address = address;
        this.mac = mac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes CategoryMapper.values(9). A position past the end of that array throws
        // before any action runs.
        // Map the picked list position to its menu action
        switch (CategoryMapper.ordinal(CategoryMapper.values(9)[which])) {
            case 0:
                LanScanFragment.showDetail(owner, this.entry);
                return;
            case 1:
                AppUtils.copyToClipboard(owner.hostActivity, text);
                return;
            case 2:
                MainActivity activity = owner.hostActivity;
                AppUtils.shareText(activity, text, activity.getString(R.string.app_share));
                return;
            case 3:
                owner.setRunning(false);
                owner.openTool(HelpTopic.PING, args);
                return;
            case 4:
                owner.setRunning(false);
                owner.openTool(HelpTopic.PORTSCANNER, args);
                return;
            case 5:
                owner.setRunning(false);
                owner.openTool(HelpTopic.DNS, args);
                return;
            case 6:
                // Premium users go straight to the IP finder. Other users who are online get the
                // address stored on the activity before the rewarded ad shows; offline users get a
                // toast instead.
                if (PremiumActivity.hasPremium()) {
                    owner.setRunning(false);
                    Intent intent = new Intent(owner.hostActivity, IPFinder.class);
                    intent.putExtra("extra_host", address);
                    owner.startActivity(intent);
                    // The zoom transition is applied after startActivity, as
                    // overridePendingTransition requires.
                    owner.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                    return;
                } else if (AppUtils.isOnline()) {
                    owner.hostActivity.rewardedHost = address;
                    owner.hostActivity.showRewardedAd();
                } else {
                    AppUtils.showToast(owner.hostActivity.getString(R.string.app_online_fail));
                    return;
                }
                return;
            case 7:
                owner.setRunning(false);
                owner.openTool(HelpTopic.IPHOST, args);
                return;
            case 8:
                owner.setRunning(false);
                // Wake-on-LAN receives the MAC as well as the host.
                Intent intent = new Intent(owner.hostActivity, WOLActivity.class);
                intent.putExtra("extra_host", address);
                intent.putExtra("extra_mac", this.mac);
                owner.startActivity(intent);
                owner.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                return;
            default:
                return;
        }
    }
}
