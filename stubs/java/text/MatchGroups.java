// Stand-in for kotlin's MatchGroupCollection as the code names it.
package text;

import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;

public final class MatchGroups {
    private final MatchGroup[] groups;

    MatchGroups(Matcher matcher) {
        groups = new MatchGroup[matcher.groupCount() + 1];
        for (int i = 0; i < groups.length; i++) {
            if (matcher.group(i) != null) {
                groups[i] = new MatchGroup(matcher.group(i), new IntRange(matcher.start(i), matcher.end(i) - 1));
            }
        }
    }

    public MatchGroup group(int index) {
        return groups[index];
    }
}
