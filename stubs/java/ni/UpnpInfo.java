// Stand-in for a Glide internal as the code names it; called members only.
package ni;

public final class UpnpInfo {
    public final byte[] data;
    public final int offset;
    public final int limit;

    public UpnpInfo(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
