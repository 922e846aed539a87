/*
 * Encodes a SimpleClientDetails as two fields: clientType, always ClientKind.ANDROID_FIREBASE
 * whatever the input holds, and androidClientInfo taken from the details.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey CLIENT_TYPE = FieldKey.of("clientType");
    public static final FieldKey ANDROID_CLIENT_INFO = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        SimpleClientDetails details = (SimpleClientDetails) value;
        EncoderContext encoderContext = (EncoderContext) context;

        // Throws NullPointerException for a null value before any field is written.
        details.getClass();
        encoderContext.add(CLIENT_TYPE, ClientKind.ANDROID_FIREBASE);
        encoderContext.add(ANDROID_CLIENT_INFO, details.androidClientInfo);
    }
}
