/*
 * Immutable triple that pairs a data class and a resource class with the ResultTranscoder that
 * goes with them, fixed at construction.
 */
package app.registry;

import app.load.ResultTranscoder;

public final class TranscoderKey {
    public final Class dataClass;
    public final Class resourceClass;
    public final ResultTranscoder transcoder;

    public TranscoderKey(Class dataClass, Class resourceClass, ResultTranscoder transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
