/*
 * c53 supplier that casts its source by kind on each get: a Class for fe0.a at kind 0, an ho0
 * whose c is called at 1, a uf1 for sn0.a at 2, and otherwise a pe0 for sn0.b.
 */
package app.callbacks;

import yads.c53;
import yads.fe0;
import yads.ho0;
import yads.pe0;
import yads.sn0;
import yads.uf1;

public final class ValueSupplier implements c53 {
    public final Object source;
    public final int kind;

    @Override // yads.c53
    public final Object get() {
        switch (kind) {
            case 0:
                return fe0.a((Class) source);
            case 1:
                return ((ho0) source).c();
            case 2:
                return sn0.a((uf1) source);
            default:
                return sn0.b((pe0) source);
        }
    }

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
