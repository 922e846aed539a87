/*
 * Holds the one TextView of a menu row, which MenuAdapter fills with an icon and a title.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {

    public final TextView iconText;

    public IconViewHolder(View view) {
        super(view);
        this.iconText = view.findViewById(R.id.text_icon);
    }

}
