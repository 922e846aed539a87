// Stand-in for AndroidX AccessibilityViewCommand as the code names it; called members only.
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean onViewClick(View view);
}
