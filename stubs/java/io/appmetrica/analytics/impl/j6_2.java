// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public interface j6_2 {
    org.json.JSONObject a(org.json.JSONObject first, org.json.JSONObject second);
}
