package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's dialog builder: AndroidX's AlertDialog.Builder under the name the app uses. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
