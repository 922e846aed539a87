/* Stand-in for the app's native library "autodafe" (libautodafe.so), which can't be had here.
 * It offers the two JNI functions AutodafeBridge declares: debug() does nothing, patch() gives the patch number. */
#include <jni.h>

#define PATCH 1

JNIEXPORT void JNICALL Java_com_belromex_autodafe_AutodafeBridge_debug(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_com_belromex_autodafe_AutodafeBridge_patch(JNIEnv *env, jclass cls) {
    return PATCH;
}
