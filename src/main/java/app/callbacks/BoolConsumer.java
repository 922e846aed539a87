/*
 * of1 callback that binds a ye target and a boolean, then forwards both, with the invoked object
 * cast to af_2, to one of three kb0 methods picked by kind.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.of1;
import yads.ye;

public final class BoolConsumer implements of1 {
    public final int kind;
    public final boolean flag;
    public final ye target;

    @Override // yads.of1
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 uses kb0.b and kind 1 uses kb0.a; an argument that is not an af_2 throws
                // ClassCastException at the cast.
                kb0.b(this.target, this.flag, (af_2) obj);
                return;
            case 1:
                kb0.a(this.target, this.flag, (af_2) obj);
                return;
            // Kinds other than 0 and 1 go to kb0.c.
            default:
                kb0.c(this.target, this.flag, (af_2) obj);
                return;
        }
    }

    public BoolConsumer(int kind, ye target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
