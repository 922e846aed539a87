// Stand-in for Tink's ProtoParametersSerialization as the code names it; called members only.
package keys;

import proto.TemplateMessage;

public final class TimeFormatBase {
    /** The key template (a proto.TemplateMessage). */
    public final Object template;

    private TimeFormatBase(TemplateMessage template) {
        this.template = template;
    }

    public static TimeFormatBase of(TemplateMessage template) {
        return new TimeFormatBase(template);
    }
}
