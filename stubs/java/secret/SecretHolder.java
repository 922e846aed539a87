// Stand-in for Tink's SecretBytes as the code names it; called members only.
package secret;

public final class SecretHolder {
    /** The key bytes (a ra.a_2). */
    public final Object bytes;
    public final int access;

    public SecretHolder(ra.a_2 bytes, int access) {
        this.bytes = bytes;
        this.access = access;
    }
}
