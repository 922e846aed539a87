// Stand-in for the Firebase encoders-json context as the code names it: writes values and, through the
// object encoders (encoding.ValueEncoder), objects as JSON.
package json;

import android.util.JsonWriter;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class CoroutineHelpers implements EncoderContext {
    public final JsonWriter jsonWriter;
    public final Map objectEncoders;
    /**
     * This stub never reads valueEncoders, unlike the Firebase JSON context, which writes a type
     * registered there as one plain value rather than as an object.
     */
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public CoroutineHelpers(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public CoroutineHelpers add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence || value instanceof Enum) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection) value) {
                add(element);
            }
            jsonWriter.endArray();
        } else {
            Object encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            jsonWriter.beginObject();
            ((ValueEncoder) encoder).encode(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    @Override
    public EncoderContext add(FieldKey field, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(field.name);
        add(value);
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
