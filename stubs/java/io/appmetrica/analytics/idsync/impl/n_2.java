// Stand-in for an AppMetrica id-sync internal (obfuscated name kept by the code); called members only. No request
// is sent: there is no analytics server.
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public class n_2 {
    public static void a(n_2 controller, RequestConfig config) {
    }
}
