package ui;

import androidx.activity.OnBackPressedCallback;

/**
 * The back-press callback of the onboarding screens (kind 0 board, 2 paywall, 3 rate): while
 * enabled it takes the back press, so back does not leave the screen; the screen's own buttons do.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;

    public BackPressCallback(boolean enabled, int kind) {
        super(enabled);
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
    }
}
