// Stand-in for kotlin's MatchResult as the code names it.
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;

public final class RegexMatch {
    private final List<String> values = new ArrayList<>();
    private final IntRange range;
    public final MatchGroups groups;

    public RegexMatch(Matcher matcher) {
        range = new IntRange(matcher.start(), matcher.end() - 1);
        groups = new MatchGroups(matcher);
        for (int i = 0; i <= matcher.groupCount(); i++) {
            String value = matcher.group(i);
            values.add(value == null ? "" : value);
        }
    }

    public List<String> groupValues() {
        return values;
    }

    public IntRange range() {
        return range;
    }
}
