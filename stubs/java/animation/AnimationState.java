// Stand-in for AndroidX ViewDragHelper as the code names it: one settling step, true while still moving.
package animation;

public interface AnimationState {
    boolean advance();
}
