/*
 * Encodes PrivacyData as two fields: privacyContext, read from its SimplePrivacyData form, and
 * productIdOrigin, which is always ProductOrigin.EVENT_OVERRIDE regardless of the input.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class PrivacyContextEncoder implements ValueEncoder {
    public static final PrivacyContextEncoder INSTANCE = new PrivacyContextEncoder();
    public static final FieldKey PRIVACY_CONTEXT = FieldKey.of("privacyContext");
    public static final FieldKey PRODUCT_ID_ORIGIN = FieldKey.of("productIdOrigin");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        PrivacyData privacyData = (PrivacyData) value;
        EncoderContext encoderContext = (EncoderContext) context;
        encoderContext.add(PRIVACY_CONTEXT, ((SimplePrivacyData) privacyData).privacyContext);
        encoderContext.add(PRODUCT_ID_ORIGIN, ProductOrigin.EVENT_OVERRIDE);
    }
}
