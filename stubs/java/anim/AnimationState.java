// Stand-in for AndroidX ViewDragHelper as the code names it: isRunning() continues settling, setState sets the drag state.
package anim;

public interface AnimationState {
    boolean isRunning();

    void setState(int state);
}
