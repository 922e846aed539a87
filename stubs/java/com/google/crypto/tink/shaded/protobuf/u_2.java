// Stand-in for a Tink GeneratedMessageLite.Builder (shaded protobuf) as the code names it; called members only.
package com.google.crypto.tink.shaded.protobuf;

public class u_2 {
    /** The message being built. */
    public Object c;

    public u_2(Object message) {
        c = message;
    }

    /** Makes the message writable; the stand-in's messages always are. */
    public void d() {
    }

    /** The built message. */
    public Object a() {
        return c;
    }
}
