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

/**
 * A LAN scan row. A tap opens the device detail; a long press opens a context menu or copies the
 * device text.
 */
public final class LanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final TextView infoText;
    public final TextView ipText;
    public final ListChangeCallback listener;
    public final ImageView iconView;

    public LanViewHolder(View view, ListChangeCallback listChangeCallback) {
        super(view);
        this.listener = listChangeCallback;
        this.ipText = view.findViewById(R.id.text_lan_ip);
        this.infoText = view.findViewById(R.id.text_lan_info);
        this.iconView = view.findViewById(R.id.lan_icon);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public final void onClick(View view) {
        if (this.listener != null) {
            int bindingAdapterPosition = this.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound. Such clicks
            // are ignored.
            if (bindingAdapterPosition != -1) {
                LanScanFragment fragment = (LanScanFragment) this.listener.target;
                Device deviceAt = fragment.resultAdapter.getDeviceAt(bindingAdapterPosition);
                if (deviceAt != null) {
                    LanScanFragment.showDetail(fragment, deviceAt);
                }
            }
        }
    }

    /**
     * Returns false only when there is no listener or no position. Otherwise the press is
     * consumed, even when no device is found.
     */
    public final boolean onLongClick(View view) {
        if (this.listener == null) {
            return false;
        }
        int bindingAdapterPosition = this.getBindingAdapterPosition();
        if (bindingAdapterPosition == -1) {
            return false;
        }
        LanScanFragment fragment = (LanScanFragment) this.listener.target;
        Device deviceAt = fragment.resultAdapter.getDeviceAt(bindingAdapterPosition);
        if (deviceAt == null) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceAt.ip)) {
            String describeAsText = deviceAt.describeAsText(false);
            String str = deviceAt.ip;
            ArrayList arrayList = deviceAt.macs;
            // Uses "N/A" when the model is unknown or no MAC is known; otherwise the first MAC.
            String str2 = (AppUtils.isUnknown(deviceAt.model) || arrayList.isEmpty()) ? "N/A" : (String) arrayList.get(0);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(str)) {
                bundle.putString("extra_host", str);
            }
            if (!TextUtils.isEmpty(str2)) {
                bundle.putString("extra_mac", str2);
            }
            // The menu is shown only when the fragment allows it, but the press is still consumed.
            if (fragment.canShowMenu()) {
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(fragment.activity);
                String title = fragment.activity.getString(R.string.app_menu);
                ((androidx.appcompat.app.i_2) alertBuilder.params).e = title;
                alertBuilder.setItems(R.array.context_menu_lan, new MenuClickListener(fragment, deviceAt, describeAsText, bundle, str, str2));
                alertBuilder.create().show();
            }
        } else {
            // A device without an IP gets no menu; its description is copied instead.
            String describeAsText2 = deviceAt.describeAsText(false);
            AppUtils.copyToClipboard(fragment.activity, describeAsText2, false);
        }
        return true;
    }

}
