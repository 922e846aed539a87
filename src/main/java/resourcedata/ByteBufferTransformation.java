package resourcedata;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import ni.UpnpInfo;

import t5.Options;

import v5.Resource;

/**
 * A {@link ResourceTransformation} that either passes a resource through unchanged or copies the
 * data buffer of a {@link g6.GifDrawable} into a byte array resource.
 */
public final class ByteBufferTransformation implements ResourceTransformation {

    /**
     * Uses kind 0, so the shared instance passes resources through unchanged.
     */
    public static final ByteBufferTransformation INSTANCE = new ByteBufferTransformation(0);

    // 0 passes the resource through; any other value copies its bytes
    public final int kind;

    public ByteBufferTransformation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource transform(
            Resource toTransform,
            Options ignored) {
        switch (kind) {
            case 0:
                return toTransform;
            default: {
                byte[] bytes;

                // For any kind other than 0, toTransform.get() must be a GifDrawable, or this cast
                // throws ClassCastException.
                ByteBuffer byteBuffer = ((g6.GifFrameLoader) ((g6.GifDrawable) toTransform.get()).state.frameLoader).decoder.rawData.asReadOnlyBuffer();
                UpnpInfo wrapped = (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) ? new UpnpInfo(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit()) : null;
                if (wrapped != null && wrapped.offset == 0 && wrapped.limit == wrapped.data.length) {
                    bytes = byteBuffer.array();
                } else {
                    // asReadOnlyBuffer gives a view with its own position, so resetting it copies
                    // from 0 to limit without moving the decoder's buffer.
                    ByteBuffer readonly = byteBuffer.asReadOnlyBuffer();
                    bytes = new byte[readonly.limit()];
                    ( (Buffer) readonly ).position(0);
                    readonly.get(bytes);
                }
                return new c6.BytesResource(bytes);
            }
        }
    }
}
