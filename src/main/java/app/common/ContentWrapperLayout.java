package app.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds the window content where the system draws every window edge to edge: the content is
 * padded by the system bars and the display cutout, so nothing lies under them.
 */
public class ContentWrapperLayout extends FrameLayout {

    public ContentWrapperLayout(Context context) {
        super(context);
        ViewCompat.setOnApplyWindowInsetsListener(this, (View v, WindowInsetsCompat insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
