// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimplePrivacyContext extends PrivacyContext {
    public final PrequestContext prequest;

    public SimplePrivacyContext(PrequestContext prequest) {
        this.prequest = prequest;
    }
}
