package strings;

/** The app's text helper. */
public final class StringHelper {
    private StringHelper() {
    }

    /** A builder that starts with first, then second. */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
