// Stand-in for a Glide internal as the code names it; called members only.
package app.engine;

import java.util.List;

import resourcedata.ResourceTransformation;

public final class DecodeStep {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final ResourceTransformation transcoder;
    public final Object listPool;

    public DecodeStep(Class dataClass, Class resourceClass, Class transcodeClass, List decoders,
            ResourceTransformation transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
