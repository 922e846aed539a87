package callbacks;

/** Holds the owner of an ad listener, here the AdManager whose Yandex interstitial it reloads. */
public final class CallbackHolder {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }
}
