// Stand-in for Material's UtcDates (package-private there) as the code names it; called members only.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class i0_2 {
    private i0_2() {
    }

    /** Today at 00:00 UTC. */
    public static Calendar f() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }
}
