// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public class Zk {
    public final G0 source;
    public final boolean primary;

    public Zk(G0 source, boolean primary) {
        this.source = source;
        this.primary = primary;
    }
}
