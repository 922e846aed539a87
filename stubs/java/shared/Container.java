// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package shared;

import collect.FixedList;

public class Container {
    public Object entries = new FixedList();
}
