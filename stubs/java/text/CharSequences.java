// Stand-in for kotlin.text's CharSequence.startsWith(Char) / endsWith(Char) as the code names them.
package text;

public final class CharSequences {
    public static boolean startsWithChar(CharSequence text, char c) {
        return text.length() > 0 && text.charAt(0) == c;
    }

    public static boolean endsWithChar(CharSequence text, char c) {
        return text.length() > 0 && text.charAt(text.length() - 1) == c;
    }
}
