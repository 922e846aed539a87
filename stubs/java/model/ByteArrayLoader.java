// Stand-in for a Glide internal as the code names it; called members only.
package model;

public final class ByteArrayLoader implements ModelLoader {
    public final ByteConverter converter;
    public final int kind;

    public ByteArrayLoader(ByteConverter converter, int kind) {
        this.converter = converter;
        this.kind = kind;
    }
}
