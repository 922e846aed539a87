// Stand-in for OkHttp's MediaType internals as the code names them: the value, the two patterns
// parse() walks and its private constructor.
package http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.RegexMatch;

public final class ContentType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Finder typeSubtypeRegex = new Finder(TOKEN + "/" + TOKEN);
    public static final Finder parameterRegex = new Finder(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public ContentType(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    @Override
    public String toString() {
        return mediaType;
    }

    /** A pattern matched at a given index only, like kotlin's Regex.matchAt. */
    public static final class Finder {
        private final Pattern pattern;

        Finder(String regex) {
            pattern = Pattern.compile(regex);
        }

        public RegexMatch matchAt(int index, String input) {
            Matcher matcher = pattern.matcher(input);
            matcher.region(index, input.length());
            return matcher.lookingAt() ? new RegexMatch(matcher) : null;
        }
    }
}
