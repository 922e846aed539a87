// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimplePrequestContext extends PrequestContext {
    public final Integer originAssociatedProductId;

    public SimplePrequestContext(Integer originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }
}
