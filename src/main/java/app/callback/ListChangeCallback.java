package app.callback;

import app.ui2.ItemClickListener;

/**
 * One callback class for several jobs; kind picks the job and what target must be: 13 carries a
 * saved WifiConfiguration to the saved-networks list, 15 handles a row click in a LogActivity, 17
 * in a WOLActivity, and the LAN list keeps its LanScanFragment in target. Made with a
 * MultiTypeListener, it takes the result of the startup billing check.
 */
public final class ListChangeCallback implements ItemClickListener {
    public final int kind;
    public final Object target;
    /** The listener that shows the prompts once the billing check is done. */
    public final Object listener;

    public ListChangeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = null;
    }

    public ListChangeCallback(Object target, Object listener) {
        this.kind = -1;
        this.target = target;
        this.listener = listener;
    }

    /** The billing check's result code. */
    public void onResult(int code) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
