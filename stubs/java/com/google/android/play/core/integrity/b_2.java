// Stand-in for a Play Integrity internal as the code names it; called members only, no network. (the integrity manager)
package com.google.android.play.core.integrity;

import android.content.Context;

public final class b_2 {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }
}
