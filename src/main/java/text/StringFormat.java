/*
 * Joins strings and values into one text by plain concatenation or StringBuilder appends. The
 * builder methods either start a new builder or extend one the caller passes in, and they return
 * its text.
 */
package text;

/** Builds the app's messages from their parts, in the order of the parameters' names. */
public final class StringFormat {
    private StringFormat() {
    }

    public static StringBuilder builder(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /**
     * The passed builder itself is extended, so the caller's builder still holds first and second
     * after this returns.
     */
    public static String build(String first, String second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * No parts give ""; a null part appends "null", as StringBuilder does for a null String.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * value is appended as decimal digits: a builder holding "Port" with text ": " and 80 gives
     * "Port: 80".
     */
    public static String appendAndBuild(StringBuilder builder, String text, int value) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    /** prefix, value, suffix. */
    public static String surround(Object value, String prefix, String suffix) {
        // value goes between prefix and suffix whatever the parameter order; a null value gives
        // "null".
        return prefix + value + suffix;
    }

    /** text, value, suffix. */
    public static String concatInt(String text, Object value, String suffix) {
        return text + value + suffix;
    }

    /** prefix, name, middle, value, suffix. */
    public static String concatNameAndValue(Object value, String prefix, String name, String middle, String suffix) {
        return prefix + name + middle + value + suffix;
    }

    /** prefix, value, suffix. */
    public static String concatValue(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix, first, middle, second. */
    public static String concatPair(Object first, Object second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** label, value. */
    public static String withLabel(Object value, String label) {
        return label + value;
    }
}
