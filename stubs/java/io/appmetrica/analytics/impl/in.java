// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public interface in {
    boolean a(android.database.sqlite.SQLiteDatabase database);
}
