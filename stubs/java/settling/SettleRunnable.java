// Stand-in for Material's SideSheetBehavior.StateSettlingTracker as the code names it; called members only.
package settling;

public class SettleRunnable {
    public boolean isPending;
    /** The SideSheetBehavior that settles. */
    public final Object behavior;
    public int targetState;
    public int settleRuns;

    public SettleRunnable(Object behavior) {
        this.behavior = behavior;
    }

    /** Asks for one more settling step toward targetState. */
    public void continueSettling(int targetState) {
        this.targetState = targetState;
        isPending = true;
        settleRuns++;
    }
}
