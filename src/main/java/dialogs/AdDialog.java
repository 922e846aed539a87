package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that offers a rewarded ad or premium. */
public class AdDialog extends BottomSheetDialog {

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }
}
