// Stand-in for two library holders the code files under one name: emoji2's EmojiEditTextHelper internals (the
// edit text and its watcher) and Play Core's "review info ready" listener, which launches the review flow.
// The store's review service can't be reached here, so a request never succeeds and no flow is shown.
package helpers;

import android.app.Activity;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.c_2;

public final class CallbackHolder implements OnCompleteListener<Object> {
    public EditText editText;
    public TextWatcher textWatcher;
    public final Activity activity;
    public final c_2 reviewManager;

    public CallbackHolder() {
        this(null, null);
    }

    public CallbackHolder(Activity activity, c_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (!task.isSuccessful()) {
            Log.w("Review", "In-app review unavailable", task.getException());
        }
    }
}
