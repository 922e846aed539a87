package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {
    public final Handler handler;
    public final com.bumptech.glide.manager.r_2 controller;
    public final PlayerCallback player;

    public NoisyAudioReceiver(com.bumptech.glide.manager.r_2 controller, Handler handler, PlayerCallback player) {
        super();
        this.controller = controller;
        this.handler = handler;
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored. The work is posted so run executes on the handler's
        // thread rather than inside onReceive.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            handler.post(this);
        }
    }

    @Override
    public final void run() {
        // Does nothing unless controller.delivered is set when the posted task runs.
        if (controller.delivered) {
            player.controller.updatePlayWhenReady(-1, 3, false);
        }
    }
}
