// Stand-in for the Guava ImmutableList the ad SDK uses (name kept by the code); a plain list.
package collect;

import java.util.ArrayList;

public class FixedList extends ArrayList<Object> {
}
