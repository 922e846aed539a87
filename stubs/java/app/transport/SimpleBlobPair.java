// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimpleBlobPair extends BlobPair {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public SimpleBlobPair(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }
}
