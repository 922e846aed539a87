// Stand-in for a Google Mobile Ads internal protobuf writer: zzF gives the varint size of a value.
package com.google.android.gms.internal.ads;

public final class zzicw {
    public static int zzF(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
