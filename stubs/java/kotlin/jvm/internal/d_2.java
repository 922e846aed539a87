// Stand-in for kotlin's ClassReference under its shrunk name: d() = the Java class.
package kotlin.jvm.internal;

import reflect.ClassRef;

public final class d_2 implements ClassRef<Object> {
    private final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Class<?> d() {
        return jClass;
    }
}
