/*
 * of1 callback binding a ye target, an int count and a boolean flag, forwarded with the invoked
 * object cast to af_2 to a kb0 method picked by kind.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.of1;
import yads.ye;

public final class ValueConsumer implements of1 {
    public final int kind;
    public final ye target;

    public final int count;
    public final boolean flag;

    @Override // yads.of1
    public final void invoke(Object obj) {
        af_2 payload = (af_2) obj;
        // Kind 0 and the default both call kb0.a, with count and flag in opposite orders, so they
        // reach different overloads; kind 1 calls kb0.b with flag first.
        switch (kind) {
            case 0:
                kb0.a(this.target, count, this.flag, payload);
                return;
            case 1:
                kb0.b(this.target, this.flag, count, payload);
                return;
            default:
                kb0.a(this.target, this.flag, count, payload);
                return;
        }
    }

    public ValueConsumer(ye target, boolean flag, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.flag = flag;
    }

    /**
     * This constructor always sets kind 0.
     */
    public ValueConsumer(int count, ye target, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.count = count;
        this.flag = flag;
    }
}
