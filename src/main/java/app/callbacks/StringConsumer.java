/*
 * of1 callback that passes its ye target, its text and the invoked object cast to af_2 to kb0.a
 * when kind is 0, and to kb0.b otherwise.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.of1;
import yads.ye;

public final class StringConsumer implements of1 {
    public final int kind;
    public final ye target;
    public final String text;

    @Override // yads.of1
    public final void invoke(Object obj) {
        if (this.kind == 0) {
            kb0.a(this.target, this.text, (af_2) obj);
        } else {
            kb0.b(this.target, this.text, (af_2) obj);
        }
    }

    public StringConsumer(ye target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }
}
