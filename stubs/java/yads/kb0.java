// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class kb0 {
    public static void a(ye time, boolean value, af_2 listener) {
    }

    public static void b(ye time, boolean value, af_2 listener) {
    }

    public static void c(ye time, boolean value, af_2 listener) {
    }

    public static void a(ye time, int value, af_2 listener) {
    }

    public static void b(ye time, int value, af_2 listener) {
    }

    public static void c(ye time, int value, af_2 listener) {
    }

    public static void d(ye time, int value, af_2 listener) {
    }

    public static void a(ye time, int count, long value, af_2 listener) {
    }

    public static void a(ye time, long value, int count, af_2 listener) {
    }

    public static void a(ye time, String text, af_2 listener) {
    }

    public static void b(ye time, String text, af_2 listener) {
    }

    public static void a(ye time, xf1 info, km1 data, af_2 listener) {
    }

    public static void b(ye time, xf1 info, km1 data, af_2 listener) {
    }

    public static void c(ye time, xf1 info, km1 data, af_2 listener) {
    }

    public static void a(ye time, int count, boolean flag, af_2 listener) {
    }

    public static void b(ye time, boolean flag, int count, af_2 listener) {
    }

    public static void a(ye time, boolean flag, int count, af_2 listener) {
    }

    public void d() {
    }
}
