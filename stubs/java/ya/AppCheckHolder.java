// Stand-in for a Firebase internal as the code names it; called members only. (App Check)
package ya;

import cc.HeartbeatProvider;

public final class AppCheckHolder {
    public final HeartbeatProvider heartbeats;

    public AppCheckHolder(HeartbeatProvider heartbeats) {
        this.heartbeats = heartbeats;
    }
}
