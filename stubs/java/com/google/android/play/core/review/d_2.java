// Stand-in for Play Core's review request callback, under the name the code uses: fails the request's task
// with a review error.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Locale;

import reviewerrors.ReviewErrors;

public final class d_2 {
    public final f_2 service;
    public final TaskCompletionSource requestSource;
    public final TaskCompletionSource resultSource;

    public d_2(f_2 service, TaskCompletionSource requestSource, TaskCompletionSource resultSource) {
        this.service = service;
        this.requestSource = requestSource;
        this.resultSource = resultSource;
    }

    public void onError(int code) {
        String message = ReviewErrors.messages.containsKey(code) ? ReviewErrors.messages.get(code) : "";
        Status status = new Status(code, String.format(Locale.getDefault(), "Review Error(%d): %s", code, message));
        resultSource.trySetException(new a_2(status));
    }
}
