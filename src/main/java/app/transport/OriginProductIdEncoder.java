/*
 * Encodes a PrequestContext as one field, originAssociatedProductId, read after a cast to
 * SimplePrequestContext; any other implementation makes the cast throw ClassCastException before
 * anything is written.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class OriginProductIdEncoder implements ValueEncoder {
    public static final OriginProductIdEncoder INSTANCE = new OriginProductIdEncoder();
    public static final FieldKey ORIGIN_ASSOCIATED_PRODUCT_ID = FieldKey.of("originAssociatedProductId");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        PrequestContext prequestContext = (PrequestContext) value;
        EncoderContext encoderContext = (EncoderContext) context;
        encoderContext.add(ORIGIN_ASSOCIATED_PRODUCT_ID, ((SimplePrequestContext) prequestContext).originAssociatedProductId);
    }
}
