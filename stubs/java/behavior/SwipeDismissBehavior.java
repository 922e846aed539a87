// Stand-in for Material's SwipeDismissBehavior internals as the code reads them (its drag helper is not public).
package behavior;

import animation.AnimationState;

public class SwipeDismissBehavior {
    public AnimationState a;
}
