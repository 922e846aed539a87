/*
 * Holds one shared default LoadChain, and gives each instance its own pool map and pending
 * reference.
 */
package app.registry;

import app.collection.SimpleMap;
import app.engine.DecodeStep;
import app.engine.LoadChain;
import resourcedata.ByteBufferTransformation;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class RegistryHolder {
    /**
     * The default chain is typed on Object.class and has one DecodeStep, which has no extra
     * entries and a ByteBufferTransformation(0); its remaining arguments are null.
     */
    public static final LoadChain DEFAULT_CONFIG =
            new LoadChain(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodeStep(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new ByteBufferTransformation(0),
                                    null)),
                    null);
    public final SimpleMap pool;
    public final AtomicReference pending;

    public RegistryHolder() {
        pool = new SimpleMap(0);
        // pending starts out holding null.
        pending = new AtomicReference<>();
    }
}
