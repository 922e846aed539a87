/*
 * of1 callback binding a ye target with an xf1 and a km1; on invoke it passes the target, first,
 * second and the object cast to af_2 to a kb0 method.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.km1;
import yads.of1;
import yads.xf1;
import yads.ye;

public final class TripleConsumer implements of1 {
    public final int kind;
    public final ye target;

    public final km1 second;
    public final xf1 first;

    @Override // yads.of1
    public final void invoke(Object obj) {
        af_2 payload = (af_2) obj;
        // Kind 0 uses kb0.a, kind 1 uses kb0.b, and any other kind uses kb0.c.
        switch (kind) {
            case 0:
                kb0.a(this.target, first, second, payload);
                return;
            case 1:
                kb0.b(this.target, first, second, payload);
                return;
            default:
                kb0.c(this.target, first, second, payload);
                return;
        }
    }

    public TripleConsumer(ye target, xf1 first, km1 second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
