// Stand-in for a Glide internal as the code names it; called members only.
package load;

public final class Option {
    public final String key;
    public final Object defaultValue;

    public Option(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
