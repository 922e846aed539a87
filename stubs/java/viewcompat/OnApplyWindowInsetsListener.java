// Stand-in for an AndroidX core view internal as the code names it; called members only.
package viewcompat;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
