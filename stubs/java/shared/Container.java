// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package shared;

import collect.FixedList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Container {
    public Object entries = new FixedList();
    /** Components by type, when the container serves as Firebase's ComponentContainer. */
    public final Map<db.Qualifier, Set<Object>> components = new HashMap<>();

    public Set<Object> allOf(db.Qualifier type) {
        Set<Object> found = components.get(type);
        return found != null ? found : new HashSet<>();
    }
}
