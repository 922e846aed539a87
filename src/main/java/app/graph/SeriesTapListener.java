package app.graph;

import com.belromex.iptools.R;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import app.tools.ToolsPagerFragment;
import util.AppUtils;

/** A tap on a network's line of the Wi-Fi signal graph shows the network's name and the tapped signal level. */
public final class SeriesTapListener implements OnDataPointTapListener {
    public final boolean flag;
    public final ToolsPagerFragment fragment;
    public final String ssid;

    public SeriesTapListener(boolean flag, ToolsPagerFragment fragment, String ssid) {
        this.flag = flag;
        this.fragment = fragment;
        this.ssid = ssid;
    }

    @Override
    public void onTap(Series series, DataPointInterface dataPoint) {
        if (fragment.isAlive()) {
            AppUtils.showToast(series.getTitle() + "\n" + fragment.hostActivity.getString(R.string.app_signal) + " "
                    + (int) dataPoint.getY() + " dBm");
        }
    }
}
