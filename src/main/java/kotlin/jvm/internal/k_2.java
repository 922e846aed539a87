package kotlin.jvm.internal;

/**
 * The app's helper under a kotlin package name: nameOf() gives the name of an unboxed enum value, its
 * number. (The IP screen's label helper is app.tools.LabelText.show().)
 */
public final class k_2 {
    private k_2() {
    }

    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
