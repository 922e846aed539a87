// Stand-in for kotlin.reflect.KTypeProjection as the code names it.
package reflect;

import kotlin.jvm.internal.z_2;

public final class TypeProjection {
    public final Variance variance;
    public final z_2 type;

    public TypeProjection(Variance variance, z_2 type) {
        this.variance = variance;
        this.type = type;
    }
}
