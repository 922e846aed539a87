// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public class G0 {
}
