// Stand-in for Tink's KeyTemplate proto as the code names it; called members only.
package proto;

import com.google.crypto.tink.shaded.protobuf.h_2;

public final class TemplateMessage {
    String typeUrl = "";
    h_2 value;
    PrefixType outputPrefix = PrefixType.TINK;

    public static TemplateBuilder newBuilder() {
        return new TemplateBuilder();
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public h_2 getValue() {
        return value;
    }

    public PrefixType getOutputPrefix() {
        return outputPrefix;
    }
}
