package app.ui2;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;
import app.ui.ActionClickListener;
import app.util.DispatchAdapter;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Main menu list. Position i shows title i of R.array.main_menu and icon i, in HelpTopic order.
 */
public final class MenuAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List titles;
    public final LruCache iconCache;
    public DispatchAdapter listener;

    public MenuAdapter(MainActivity mainActivity) {
        this.inflater = LayoutInflater.from(mainActivity);
        this.titles = Arrays.asList(mainActivity.getResources().getStringArray(R.array.main_menu));
        // If AppUtils.cacheSize is below 11, the first icons are evicted. get() then returns null
        // and those rows show no icon.
        this.iconCache = new LruCache<>(AppUtils.cacheSize);
        // These 11 icons must stay in the same order as HelpTopic and the main_menu string array.
        List asList = Arrays.asList(Integer.valueOf(R.mipmap.ip), Integer.valueOf(R.mipmap.whois), Integer.valueOf(R.mipmap.ping), Integer.valueOf(R.mipmap.trace), Integer.valueOf(R.mipmap.ic_wifi), Integer.valueOf(R.mipmap.port), Integer.valueOf(R.mipmap.conscan), Integer.valueOf(R.mipmap.dns), Integer.valueOf(R.mipmap.calc), Integer.valueOf(R.mipmap.ip_host), Integer.valueOf(R.mipmap.pref));
        for (int i2 = 0; i2 < asList.size(); i2++) {
            int intValue = (Integer) asList.get(i2);
            Drawable drawable = mainActivity.getDrawable(intValue);
            this.iconCache.put(i2, drawable);
        }
    }

    public final long getItemId(int i2) {
        // The position doubles as a stable id because the menu never changes at runtime.
        return i2;
    }

    @Override
    public final int getItemCount() {
        // The main_menu array needs at least this many entries, or titles.get throws during
        // binding.
        return HelpTopic.values().length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        Drawable drawable = (Drawable) this.iconCache.get(i2);
        iconViewHolder.iconText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        iconViewHolder.iconText.setText((CharSequence) this.titles.get(i2));
        iconViewHolder.itemView.setOnClickListener(new ActionClickListener(5, this, iconViewHolder));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        int i3 = R.layout.menu_item;
        View inflate = this.inflater.inflate(i3, viewGroup, false);
        return new IconViewHolder(inflate);
    }

}
