// Stand-in for OkHttp's internal UTC time zone as the code names it.
package time;

import java.util.TimeZone;

public final class TimeZones {
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");
}
