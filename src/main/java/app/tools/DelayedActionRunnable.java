package app.tools;

/** Posted UI action: mode 0 clears the list, any other mode calls {@code stopScan(0)}. */
public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final WifiListTask owner;

    public DelayedActionRunnable(WifiListTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                // owner.host and its adapter must still exist when this posted action runs.
                owner.host.listAdapter.clearItems();
                break;
            default:
                owner.host.stopScan(0);
        }
    }
}
