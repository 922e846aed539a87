/*
 * Callback pair taking an untyped result and a separate finish notification.
 */
package ads;

public interface ResultCallback {
    void onResult(Object result);

    void onFinish();
}
