package probe;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ping as the system ping reports it: status "OK" when a reply came, else "Timed out"; the
 * reply's time (ms) and TTL. A null line leaves the fields for the caller to fill.
 */
public final class PingResult {
    private static final Pattern RECEIVED = Pattern.compile("(\\d+) (?:packets )?received");
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");
    private static final Pattern TTL = Pattern.compile("(?i)ttl=(\\d+)");

    public final String host;
    public String status;
    public float time;
    public int ttl;

    public PingResult(String host, String line) {
        this.host = host;
        if (TextUtils.isEmpty(line)) {
            return;
        }
        Matcher received = RECEIVED.matcher(line);
        if (received.find() && Integer.parseInt(received.group(1)) > 0) {
            status = "OK";
            Matcher time = TIME.matcher(line);
            if (time.find()) {
                this.time = Float.parseFloat(time.group(1));
            }
            Matcher ttl = TTL.matcher(line);
            if (ttl.find()) {
                this.ttl = Integer.parseInt(ttl.group(1));
            }
        } else {
            status = "Timed out";
        }
    }
}
