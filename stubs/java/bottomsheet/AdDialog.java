// Stand-in for the inset members of Material's BottomSheetDialog (private there): the sheet's behaviour, its
// FrameLayout and the edge-to-edge callback that app/adapters/AdapterHolder's insets listener swaps.
package bottomsheet;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AdDialog extends BottomSheetDialog {
    public EdgeToEdgeCallback edgeToEdgeCallback;
    public BottomSheetBehavior<FrameLayout> behavior;
    public FrameLayout bottomSheet;

    public AdDialog(Context context) {
        super(context);
    }
}
