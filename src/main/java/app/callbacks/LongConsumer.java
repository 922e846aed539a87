/*
 * of1 callback holding a ye target, an int count and a long value; which constructor builds it
 * fixes its kind.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.of1;
import yads.ye;

public final class LongConsumer implements of1 {
    public final int kind;
    public final ye target;

    public final int count;
    public final long value;

    @Override // yads.of1
    public final void invoke(Object obj) {
        af_2 payload = (af_2) obj;
        // Both kinds call kb0.a, but kind 0 passes count before value and kind 1 passes value
        // before count, so Java overloading picks the (int, long) or the (long, int) variant.
        switch (kind) {
            case 0:
                kb0.a(this.target, count, value, payload);
                return;
            default:
                kb0.a(this.target, value, count, payload);
                return;
        }
    }

    public LongConsumer(ye target, int count, long value) {
        this.kind = 0;
        this.target = target;
        this.count = count;
        this.value = value;
    }

    public LongConsumer(ye target, long value, int count) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.count = count;
    }
}
