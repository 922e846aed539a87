// Stand-in for a Glide internal as the code names it; called members only.
package load;

import java.util.HashMap;
import java.util.Map;

public class Options {
    public final Map<Option, Object> values = new HashMap<>();

    public Object get(Option option) {
        return values.containsKey(option) ? values.get(option) : option.defaultValue;
    }
}
