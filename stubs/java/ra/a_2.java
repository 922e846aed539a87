// Stand-in for Tink's byte-copy helper (obfuscated name kept by the code): an immutable copy of key bytes.
package ra;

public final class a_2 {
    private final byte[] bytes;

    private a_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static a_2 a(byte[] bytes) {
        return new a_2(bytes.clone());
    }

    public byte[] b() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
