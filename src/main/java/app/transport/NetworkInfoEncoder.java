/*
 * Encodes a SimpleConnectionInfo as two fields, networkType then mobileSubtype, copied unchanged;
 * a null value throws NullPointerException at the first field read, before anything has been
 * written.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class NetworkInfoEncoder implements ValueEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey NETWORK_TYPE = FieldKey.of("networkType");
    public static final FieldKey MOBILE_SUBTYPE = FieldKey.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        SimpleConnectionInfo info = (SimpleConnectionInfo) value;
        EncoderContext encoderContext = (EncoderContext) context;

        encoderContext.add(NETWORK_TYPE, info.networkType);
        encoderContext.add(MOBILE_SUBTYPE, info.mobileSubtype);
    }
}
