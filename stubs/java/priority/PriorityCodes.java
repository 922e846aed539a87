// Stand-in for Google datatransport's PriorityMapping as the code names it; called members only.
package priority;

public final class PriorityCodes {
    private static final String[] PRIORITIES = {"DEFAULT", "VERY_LOW", "HIGHEST"};

    private PriorityCodes() {
    }

    public static Object fromCode(int code) {
        if (code < 0 || code >= PRIORITIES.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
        return PRIORITIES[code];
    }
}
