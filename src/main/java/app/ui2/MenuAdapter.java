/*
 * Builds the main menu list: titles come from R.array.main_menu, icons are loaded once into an
 * LruCache keyed by position, and the row count is the number of HelpTopic constants. Each bind
 * sets the cached icon and the title on an IconViewHolder and attaches an ActionClickListener. The
 * 11 icons, the 11 HelpTopic constants and the main_menu entries must line up by position.
 */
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

public final class MenuAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List titles;
    public final LruCache iconCache;
    public DispatchAdapter listener;

    public MenuAdapter(MainActivity mainActivity) {
        this.inflater = LayoutInflater.from(mainActivity);
        this.titles = Arrays.asList(mainActivity.getResources().getStringArray(R.array.main_menu));
        // LruCache counts entries here, so if AppUtils.cacheSize is below 11 the earliest icons
        // are evicted and those rows bind with no icon.
        this.iconCache = new LruCache<>(AppUtils.cacheSize);
        List<Integer> icons = Arrays.asList(R.mipmap.ip, R.mipmap.whois, R.mipmap.ping, R.mipmap.trace, R.mipmap.ic_wifi, R.mipmap.port, R.mipmap.conscan, R.mipmap.dns, R.mipmap.calc, R.mipmap.ip_host, R.mipmap.pref);
        for (int i = 0; i < icons.size(); i++) {
            this.iconCache.put(i, mainActivity.getDrawable(icons.get(i)));
        }
    }

    public final long getItemId(int position) {
        // Each row's id is its position.
        return position;
    }

    @Override
    public final int getItemCount() {
        // titles.get(position) throws if main_menu has fewer entries than HelpTopic has constants.
        return HelpTopic.values().length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        Drawable drawable = (Drawable) this.iconCache.get(position);
        iconViewHolder.iconText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        iconViewHolder.iconText.setText((CharSequence) this.titles.get(position));
        // A new listener is made at each bind and given this adapter and the holder.
        iconViewHolder.itemView.setOnClickListener(new ActionClickListener(5, this, iconViewHolder));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.menu_item, parent, false);
        return new IconViewHolder(view);
    }

}
