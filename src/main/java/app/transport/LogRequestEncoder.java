/*
 * Encodes a log batch as a single logRequest field holding its logRequests; the value is cast down
 * to SimpleLogBatch, so any other LogBatch implementation throws ClassCastException.
 */
package app.transport;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class LogRequestEncoder implements ValueEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldKey LOG_REQUEST = FieldKey.of("logRequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        LogBatch batch = (LogBatch) value;
        EncoderContext encoderContext = (EncoderContext) context;
        encoderContext.add(LOG_REQUEST, ((SimpleLogBatch) batch).logRequests);
    }
}
