// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class rk {
    private rk() {
    }

    /** Whether the database is open and can be used. */
    public static boolean a(android.database.sqlite.SQLiteDatabase database) {
        return database != null && database.isOpen();
    }
}
