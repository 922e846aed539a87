/*
 * Bottom sheet showing a title, description, hint and a "more" link, filled from its fragment
 * arguments. newInstance stores explicit values, while onCreateView prefers a HelpTopic named by
 * "arg_menu" when present and otherwise reads those values. The link is then wired to
 * ActionClickListener kind 0, which opens the URL and dismisses the sheet.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sheet.BaseBottomSheet;
import app.ui2.HelpTopic;

import com.belromex.iptools.R;

public class HelpBottomSheet extends BaseBottomSheet {

    /**
     * desc and hint are string resource ids; 0 means none and leaves the layout's own text in
     * place.
     */
    public static HelpBottomSheet newInstance(
            int desc,
            int hint,
            String title,
            String url) {

        HelpBottomSheet sheet = new HelpBottomSheet();

        Bundle bundle = new Bundle();
        bundle.putString("arg_title", title);
        bundle.putInt("arg_desc", desc);
        bundle.putInt("arg_hint", hint);
        bundle.putString("arg_url", url);
        sheet.setArguments(bundle);

        return sheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.help_bottom_sheet, container, false);
        Bundle arguments = getArguments();
        // Without arguments the layout comes back unfilled and the link gets no click handler.
        if (arguments == null) {
            return rootView;
        }

        TextView titleTextView = rootView.findViewById(R.id.help_title);
        TextView descTextView = rootView.findViewById(R.id.help_desc);
        TextView hintTextView = rootView.findViewById(R.id.help_hint);
        TextView moreTextView = rootView.findViewById(R.id.help_more);

        String url;
        if (arguments.containsKey("arg_menu")) {
            // valueOf throws IllegalArgumentException if the stored name matches no HelpTopic. The
            // title is the main_menu entry at the topic's ordinal, so that array must follow the
            // enum order.
            HelpTopic helpTopic = HelpTopic.valueOf(arguments.getString("arg_menu"));
            titleTextView.setText(this.getResources().getStringArray(R.array.main_menu)[helpTopic.ordinal()]);
            int desc = helpTopic.descriptionRes;
            if (desc != 0) {
                descTextView.setText(desc);
            }

            int hint = helpTopic.hintRes;
            if (hint != 0) {
                hintTextView.setText(hint);
            }

            url = helpTopic.getHelpUrl();
        } else {
            titleTextView.setText(arguments.getString("arg_title", ""));
            int desc = arguments.getInt("arg_desc", 0);
            int hint = arguments.getInt("arg_hint", 0);
            if (desc != 0) {
                descTextView.setText(desc);
            }

            if (hint != 0) {
                hintTextView.setText(hint);
            }

            // Falls back to a default help address when no URL was given.
            url = arguments.getString("arg_url", "https://docs.example/help");
        }

        moreTextView.setOnClickListener(new ActionClickListener(
                0,
                this,
                url));
        return rootView;
    }
}
