package app.dispatch;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import yads.ao0;
import yads.im1;
import yads.of1;
import yads.pe2;

/**
 * Callback that runs one of several actions, picked by {@code kind}, on its target.
 */
public final class ActionDispatcher implements util.ListenerEvent, of1, accessibility.ViewCommand {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * Parameters come as argument, kind, target, which differs from the field order. Swapping the
     * two ints selects a different action.
     */
    public ActionDispatcher(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void invoke(Object receiver) {
        // Kinds 0 and 1 expect the receiver to be a PlayerListener. Any other kind goes to the
        // default branch with a pe2 receiver.
        switch (this.kind) {
            case 0:
                PlaybackSnapshot state = (PlaybackSnapshot) this.target;
                media.PlayerListener listener = (media.PlayerListener) receiver;
                media.Timeline timeline = state.timeline;
                listener.onTimelineChanged(timeline, this.argument);
                return;
            case 1:
                media.MediaItem mediaItem = (media.MediaItem) this.target;
                ((media.PlayerListener) receiver).onMediaItemTransition(mediaItem, argument);
                return;
            default:
                ao0.a((im1) this.target, this.argument, (pe2) receiver);
                return;
        }
    }

    /**
     * Ignores kind and always reports the click as handled.
     */
    @Override
    public boolean onViewClick(View view) {
        ((SideSheetBehavior) this.target).setState(this.argument);
        return true;
    }
}
