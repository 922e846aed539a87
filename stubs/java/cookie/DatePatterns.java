// Stand-in for OkHttp's cookie date patterns as the code names them. The caller reads the month number
// from the index of the month name in monthPattern's text divided by 4, so "jan" must start at 5.
package cookie;

import java.util.regex.Pattern;

public final class DatePatterns {
    public static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
    public static final Pattern dayOfMonthPattern = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern monthPattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern yearPattern = Pattern.compile("(\\d{2,4})[^\\d]*");
}
