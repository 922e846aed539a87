// Stand-in for an ExoPlayer internal (the player's component listener) as the code names it; called members only.
package app.dispatch;

public class PlayerCallback {
    public final Player controller;

    public PlayerCallback(Player controller) {
        this.controller = controller;
    }

    public interface Player {
        void updatePlayWhenReady(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady);
    }
}
