/*
 * Row for one device in LAN scan results. A tap looks up the device at the row's current position
 * through the fragment's resultAdapter and opens its detail view. A long press on a device with an
 * IP shows a context menu, built with the host and MAC in a Bundle, and on a device without one
 * copies the device's text to the clipboard. The listener's target must be a LanScanFragment.
 */
package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ListChangeCallback;
import util.AppUtils;
import dialogs.AlertDialogBuilder;
import app.tools.LanScanFragment;
import app.tools.MenuClickListener;

import com.belromex.iptools.R;

import device.scan.Device;

import java.util.ArrayList;

public final class LanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final TextView infoText;
    public final TextView ipText;
    public final ListChangeCallback listener;
    public final ImageView iconView;

    public LanViewHolder(View view, ListChangeCallback listener) {
        super(view);
        this.listener = listener;
        this.ipText = view.findViewById(R.id.text_lan_ip);
        this.infoText = view.findViewById(R.id.text_lan_info);
        this.iconView = view.findViewById(R.id.lan_icon);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public final void onClick(View view) {
        if (this.listener != null) {
            int position = this.getBindingAdapterPosition();
            // NO_POSITION means the holder is no longer bound. Such clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                // The device is fetched by position rather than stored in the holder, so the item
                // currently at that position is used.
                LanScanFragment fragment = (LanScanFragment) this.listener.target;
                Device device = fragment.resultAdapter.getDeviceAt(position);
                if (device != null) {
                    LanScanFragment.showDetail(fragment, device);
                }
            }
        }
    }

    public final boolean onLongClick(View view) {
        if (this.listener == null) {
            // Without a listener, or for an unbound row, the long press is not consumed.
            return false;
        }
        int position = this.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        LanScanFragment fragment = (LanScanFragment) this.listener.target;
        Device device = fragment.resultAdapter.getDeviceAt(position);
        if (device == null) {
            // The press is consumed even though no device was found and nothing is shown.
            return true;
        }
        if (!TextUtils.isEmpty(device.ip)) {
            String description = device.describeAsText(false);
            String ip = device.ip;
            ArrayList macs = device.macs;
            // "N/A" when AppUtils.isUnknown accepts the model or there are no MACs, otherwise the
            // first MAC; macs must be non-null.
            String mac = (AppUtils.isUnknown(device.model) || macs.isEmpty()) ? "N/A" : (String) macs.get(0);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(ip)) {
                bundle.putString("extra_host", ip);
            }
            if (!TextUtils.isEmpty(mac)) {
                bundle.putString("extra_mac", mac);
            }
            // When canShowMenu is false the press is still consumed, but no menu appears.
            if (fragment.canShowMenu()) {
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(fragment.hostActivity);
                alertBuilder.setTitle(fragment.hostActivity.getString(R.string.app_menu));
                // The listener receives everything needed to act on whichever context_menu_lan
                // entry is picked.
                alertBuilder.setItems(R.array.context_menu_lan, new MenuClickListener(fragment, device, description, bundle, ip, mac));
                alertBuilder.create().show();
            }
        } else {
            // With no IP there is no menu; the device description is copied directly.
            AppUtils.copyToClipboard(fragment.hostActivity, device.describeAsText(false), false);
        }
        return true;
    }

}
