// Stand-in for a Play Integrity internal as the code names it; called members only, no network. (holder of the shared component)
package com.google.android.play.core.integrity;

import yi.SearchQueryListener;

public final class a_2 {
    public static SearchQueryListener a;
}
