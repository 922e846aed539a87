// Stand-in for kotlinx.serialization's JsonLiteral as the code names it.
package json;

import serial.WhoisSettings;

public final class Literal {
    public final Object body;
    public final boolean isString;
    public final WhoisSettings descriptor;

    public Literal(Object body, boolean isString, WhoisSettings descriptor) {
        this.body = body;
        this.isString = isString;
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        // Unlike kotlinx.serialization, adds quotes but escapes nothing.
        return isString ? "\"" + body + "\"" : String.valueOf(body);
    }
}
