// Stand-in for Material's BottomSheetBehavior internals as the settling tracker reads them (its drag helper O,
// state N and setStateInternal I are not public).
package watch;

import anim.AnimationState;

public class BottomSheetBehavior<V> {
    public static final int STATE_SETTLING = 2;

    public AnimationState O;
    public int N;

    public void I(int state) {
        N = state;
    }
}
