/*
 * Encodes a PrivacyContext as a single prequest field, read from its SimplePrivacyContext form;
 * the encoder holds no state and is shared through INSTANCE.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class PrequestEncoder implements ValueEncoder {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();
    public static final FieldKey PREQUEST = FieldKey.of("prequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        PrivacyContext privacyContext = (PrivacyContext) value;
        EncoderContext encoderContext = (EncoderContext) context;
        encoderContext.add(PREQUEST, ((SimplePrivacyContext) privacyContext).prequest);
    }
}
