// Stand-in for Tink's Hex.encode as the code names it: lowercase hex digits.
package com.bumptech.glide;

public final class c_2 {
    public static String j(byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            result.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return result.toString();
    }
}
