// Stand-in for kotlinx.serialization's JsonPrimitive factories (JsonElementKt) as the code names them.
package json;

import serial.WhoisSettings;

public final class Elements {
    // The descriptor of unquoted literals
    public static final WhoisSettings settings = new WhoisSettings();

    public static Object numberValue(Number value) {
        return value == null ? NullValue.INSTANCE : new Literal(value, false, null);
    }

    public static Object stringValue(String value) {
        return value == null ? NullValue.INSTANCE : new Literal(value, true, null);
    }
}
