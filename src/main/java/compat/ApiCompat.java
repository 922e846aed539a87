/*
 * Static wrappers over Android and AndroidX APIs: each method makes exactly one call on the object
 * it is given, most with a fixed setting so callers need not pass one. The class holds no state
 * and has only static members, so it is never instantiated and the calls can come in any order.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.HardwareRenderer;
import android.hardware.HardwareBuffer;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belromex.iptools.R;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;

public abstract class ApiCompat {
    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static Bitmap wrapHardwareBuffer(HardwareBuffer buffer) {
        // Passing null as the color space leaves the platform to assume sRGB for the wrapped
        // buffer.
        return Bitmap.wrapHardwareBuffer(buffer, null);
    }

    public static HardwareRenderer.FrameRenderRequest requestWaitForPresent(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        // Returns the same request, so a caller can pass it on to syncAndDraw below.
        return frameRenderRequest.setWaitForPresent(true);
    }

    public static void setIntentIdentifier(Intent intent, String identifier) {
        intent.setIdentifier(identifier);
    }

    public static void syncAndDraw(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.syncAndDraw();
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        // ALLOW_CAPTURE_BY_ALL lets any other app record audio played with these attributes.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
        // false keeps the track out of offloaded playback, whatever the builder held before.
        builder.setOffloadedPlayback(false);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void clearRenderProcessClient(WebView webView) {
        // null detaches any render process client the WebView had.
        webView.setWebViewRenderProcessClient(null);
    }

    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // The default style attribute is coordinatorLayoutStyle and the default style resource is
        // 0, so no fallback style resource is recorded.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static boolean bindServiceWithFlags(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        // Context.bindService takes the flags and executor before the connection, so the arguments
        // are reordered here. The connection's callbacks run on the executor, and the boolean is
        // the platform's result.
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    // Binds with BIND_AUTO_CREATE
    public static boolean bindServiceAutoCreate(Context context, Intent intent, ExecutorService executorService, ServiceConnection serviceConnection) {
        // Any ExecutorService fits the Executor parameter.
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executorService, serviceConnection);
    }
}
