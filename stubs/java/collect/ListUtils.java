// Stand-in for Guava Iterables.getLast as the ad SDK calls it (name kept by the code).
package collect;

import java.util.List;

public final class ListUtils {
    public static Object last(List list) {
        return list.get(list.size() - 1);
    }
}
