/*
 * Holds one IP and an optional MAC and renders them as text. toString fetches the application
 * Context from AutodafeBridge for the localized labels and puts each entry on its own line,
 * starting with a newline.
 */
package device.scan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import util.AppUtils;

public final class AddressInfo {
    public final String ip;
    public final String mac;

    public AddressInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    @NonNull
    @Override
    public String toString() {
        Context context = AutodafeBridge.instance();
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append("\n").append(
                AppUtils.formatLabel(context.getString(R.string.app_ip), this.ip));
        // The MAC line is dropped when mac is null or empty, so the result has one or two lines.
        if (!TextUtils.isEmpty(this.mac)) {
            result.append("\n").append(
                    AppUtils.formatLabel(context.getString(R.string.app_mac), this.mac));
        }
        return result.toString();
    }
}
