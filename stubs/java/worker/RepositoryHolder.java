// Stand-in for a library's keyed store (owner library not identified) as the code names it; called members only.
package worker;

import java.util.HashMap;
import java.util.Map;

public class RepositoryHolder {
    public final Map<String, Object> repository = new HashMap<>();
}
