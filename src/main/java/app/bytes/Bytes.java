package app.bytes;

import com.bumptech.glide.c_2;

import java.util.Arrays;

/**
 * Wrapper around a copied byte array.
 */
public final class Bytes {

  /**
   * Holds its own array; both factory paths copy into a new array, so later changes to the source
   * never show here.
   */
  public final byte[] data;

  /**
   * Copies the first size bytes; size must be between 0 and data.length or arraycopy throws.
   */
  public Bytes(byte[] data, int size) {
    byte[] bytes = new byte[size];
    System.arraycopy(data, 0, bytes, 0, size);
    this.data = bytes;
  }

  /** Creates a Bytes holding a copy of the given data. */
  public static Bytes copyOf(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return new Bytes(data, data.length);
  }

  /** Returns a byte[] containing a copy of this Bytes's data. */
  public final byte[] toByteArray() {
    // Each call returns a new array, so callers can change it freely.
    byte[] src = data;
    byte[] dst = new byte[src.length];
    System.arraycopy(src, 0, dst, 0, src.length);
    return dst;
  }

  @Override
  public final boolean equals(Object o) {
    // Equality and hashCode both go by content, not identity.
    if (!(o instanceof Bytes)) {
      return false;
    }
    return Arrays.equals(((Bytes) o).data, data);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public final String toString() {
    return "Bytes(" + c_2.toHex(data) + ")";
  }
}
