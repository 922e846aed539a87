// Stand-in for a Glide internal as the code names it; called members only.
package app.engine;

import java.util.List;

public final class LoadChain {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decodeSteps;
    public final Object listPool;

    public LoadChain(Class dataClass, Class resourceClass, Class transcodeClass, List decodeSteps, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodeSteps = decodeSteps;
        this.listPool = listPool;
    }
}
