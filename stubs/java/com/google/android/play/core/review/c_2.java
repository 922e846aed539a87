// Stand-in for Play Core's review manager, under the name the code uses: holds the review service.
package com.google.android.play.core.review;

public final class c_2 {
    public final f_2 a;

    public c_2(f_2 service) {
        a = service;
    }
}
