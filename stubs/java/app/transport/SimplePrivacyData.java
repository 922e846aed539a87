// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimplePrivacyData extends PrivacyData {
    public final PrivacyContext privacyContext;

    public SimplePrivacyData(PrivacyContext privacyContext) {
        this.privacyContext = privacyContext;
    }
}
