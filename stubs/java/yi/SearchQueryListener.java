// Stand-in for a Play Integrity internal as the code names it; called members only, no network. (the integrity component)
package yi;

import android.content.Context;

import com.google.android.play.core.integrity.b_2;

import t9.InstanceProvider;

public final class SearchQueryListener {
    public final Object managerProvider;

    public SearchQueryListener(Context context) {
        InstanceProvider provider = () -> new b_2(context);
        this.managerProvider = provider;
    }
}
