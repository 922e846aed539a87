/*
 * Immutable pairing of a name with an androidx.work.g_2 value.
 */
package app.storage;

public final class WorkEntry {
    public final String name;
    public final androidx.work.g_2 workSpec;

    public WorkEntry(String name, androidx.work.g_2 spec) {
        this.name = name;
        this.workSpec = spec;
    }
}
