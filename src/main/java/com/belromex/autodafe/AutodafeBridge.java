package com.belromex.autodafe;

/** The app's bridge to its native library "autodafe", which AutodafeApp loads. */
public class AutodafeBridge {

    // The Application that AutodafeApp keeps
    public static AutodafeApp instance() {
        return AutodafeApp.context;
    }

    public static native void debug();

    public static native int patch();
}
