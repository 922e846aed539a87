// Stand-in for Tink's KeyTemplate.Builder proto builder as the code names it; called members only.
package proto;

import com.google.crypto.tink.shaded.protobuf.h_2;

public final class TemplateBuilder {
    private final TemplateMessage message = new TemplateMessage();

    public TemplateBuilder setTypeUrl(String typeUrl) {
        message.typeUrl = typeUrl;
        return this;
    }

    public TemplateBuilder setValue(h_2 value) {
        message.value = value;
        return this;
    }

    public TemplateBuilder setOutputPrefix(PrefixType outputPrefix) {
        message.outputPrefix = outputPrefix;
        return this;
    }

    /** The built template. */
    public Object a() {
        return message;
    }
}
