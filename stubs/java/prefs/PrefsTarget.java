// Stand-in for Tink's SharedPrefKeysetWriter as the code names it: the editor and the key name.
package prefs;

public final class PrefsTarget {
    public final Object editor;
    public final Object key;

    public PrefsTarget(Object editor, Object key) {
        this.editor = editor;
        this.key = key;
    }
}
