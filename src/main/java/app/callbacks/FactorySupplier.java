/*
 * c53 supplier; for kinds 0, 1 and 2, get passes type as a Class, together with options, to fe0.c,
 * fe0.b or fe0.a.
 */
package app.callbacks;

import yads.c53;
import yads.fe0;
import yads.o30;

public final class FactorySupplier implements c53 {
    public final Object type;
    public final int kind;
    public final o30 options;

    @Override // yads.c53
    public final Object get() {
        switch (this.kind) {
            case 0:
                return fe0.c((Class) this.type, this.options);
            case 1:
                return fe0.b((Class) this.type, this.options);
            case 2:
                return fe0.a((Class) this.type, this.options);
            default:
                // For any other kind, type must hold an fe0 instance, and that instance's own a
                // method receives the options.
                return ((fe0) this.type).a(this.options);
        }
    }

    public FactorySupplier(Object type, o30 options, int kind) {
        this.kind = kind;
        this.type = type;
        this.options = options;
    }
}
