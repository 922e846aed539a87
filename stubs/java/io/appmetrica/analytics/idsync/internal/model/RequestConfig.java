// Stand-in for an AppMetrica id-sync type as the code names it; it has no called members.
package io.appmetrica.analytics.idsync.internal.model;

public class RequestConfig {
}
