// Stand-in for Play Core's ReviewException, under the name the code uses: a failed review request.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    public final Status status;

    public a_2(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }
}
