/*
 * of1 callback holding a ye target and an int; each invoke call passes both, plus the invoked
 * object cast to af_2, to one kb0 method chosen by kind.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.of1;
import yads.ye;

public final class IntConsumer implements of1 {
    public final int kind;
    public final ye target;
    public final int value;

    @Override // yads.of1
    public final void invoke(Object obj) {
        // Mapping: kind 0 goes to kb0.a, 1 to kb0.d, 2 to kb0.b, and anything else to kb0.c.
        switch (this.kind) {
            case 0:
                kb0.a(this.target, this.value, (af_2) obj);
                return;
            case 1:
                kb0.d(this.target, this.value, (af_2) obj);
                return;
            case 2:
                kb0.b(this.target, this.value, (af_2) obj);
                return;
            default:
                kb0.c(this.target, this.value, (af_2) obj);
                return;
        }
    }

    public IntConsumer(ye target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
