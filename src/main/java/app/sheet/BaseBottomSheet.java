package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The app's base of its bottom sheets (the help sheet). */
public class BaseBottomSheet extends BottomSheetDialogFragment {
}
