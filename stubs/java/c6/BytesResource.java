// Stand-in for a Glide internal as the code names it; called members only.
package c6;

public final class BytesResource implements v5.Resource {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }
}
