// Stand-in for a Glide internal as the code names it; called members only. (the byte-array converter lambda group; the kind picks the data type)
package model;

public final class ByteConverter {
    public final int kind;

    public ByteConverter(int kind) {
        this.kind = kind;
    }
}
