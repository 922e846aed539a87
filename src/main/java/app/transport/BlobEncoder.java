/*
 * Writes a SimpleBlobPair into an EncoderContext as two named fields, clearBlob then
 * encryptedBlob, through one shared INSTANCE; a value or context of any other type makes the casts
 * throw ClassCastException.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class BlobEncoder implements ValueEncoder {
    public static final BlobEncoder INSTANCE = new BlobEncoder();
    public static final FieldKey CLEAR_BLOB = FieldKey.of("clearBlob");
    public static final FieldKey ENCRYPTED_BLOB = FieldKey.of("encryptedBlob");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        SimpleBlobPair blobs = (SimpleBlobPair) value;
        EncoderContext encoderContext = (EncoderContext) context;

        encoderContext.add(CLEAR_BLOB, blobs.clearBlob);
        encoderContext.add(ENCRYPTED_BLOB, blobs.encryptedBlob);
    }
}
