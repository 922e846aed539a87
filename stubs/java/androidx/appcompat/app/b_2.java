// Stand-in for Guava Strings.lenientFormat as the code names it: each "%s" takes the next argument,
// arguments left over are appended in square brackets.
package androidx.appcompat.app;

public final class b_2 {
    public static String v(String template, Object... args) {
        StringBuilder result = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) break;
            result.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        result.append(template.substring(start));
        if (i < args.length) {
            result.append(" [").append(args[i++]);
            while (i < args.length) result.append(", ").append(args[i++]);
            result.append(']');
        }
        return result.toString();
    }
}
