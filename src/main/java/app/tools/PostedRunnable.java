package app.tools;

import androidx.core.util.Consumer;

/**
 * A value handed to a consumer on the thread that runs this; kind 4 is the reply of a request
 * run in the background (consumer.accept(value)).
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Object value;

    public PostedRunnable(int kind, Consumer consumer, Object value, boolean unused) {
        this.kind = kind;
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void run() {
        consumer.accept(value);
    }
}
