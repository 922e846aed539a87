/*
 * Immutable pairing of a Class with the DataDecoder bound to it, both fixed at construction.
 */
package app.registry;

import app.load.DataDecoder;

public final class DecoderBinding {
    public final Class type;
    public final DataDecoder decoder;

    public DecoderBinding(Class type, DataDecoder decoder) {
        this.type = type;
        this.decoder = decoder;
    }
}
