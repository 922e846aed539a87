/*
 * Configures an ImageDecoder once the image header is known, using a requested size and decode
 * Options read at construction. onHeaderDecoded uses the bitmap pool's check to choose hardware or
 * software allocation, and optionally prefers RGB_565. It sets the target size from the
 * ResizeStrategy scale factor and picks a target color space when one was requested. The options
 * must hold a ResizeStrategy, since it is used without a null check.
 */
package image.decoder;

import static android.os.Build.VERSION.SDK_INT;

import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Named;
import android.graphics.ImageDecoder;
import android.graphics.ImageDecoder.ImageInfo;
import android.graphics.ImageDecoder.OnHeaderDecodedListener;
import android.graphics.ImageDecoder.Source;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import app.ui.listener.DecoderHelper;

import bitmap.BitmapPoolHolder;
import bitmap.DecodeOptions;
import bitmap.ResizeStrategy;

import load.ColorSpaceMode;
import load.DecodeFormat;
import load.Option;
import load.Options;

public final class ResizingHeaderListener implements OnHeaderDecodedListener {
    public final int requestedHeight;
    public final int requestedWidth;
    public final ResizeStrategy sizeStrategy;
    public final DecodeFormat preferredFormat;
    public final ColorSpaceMode colorSpace;
    public final boolean allowHardware;
    public final BitmapPoolHolder pool = BitmapPoolHolder.getInstance();

    public ResizingHeaderListener(int width, int height, Options options) {
        this.requestedWidth = width;
        this.requestedHeight = height;

        this.preferredFormat = (DecodeFormat) options.get(DecodeOptions.DECODE_FORMAT);
        this.sizeStrategy = (ResizeStrategy) options.get(ResizeStrategy.OPTION);

        Option allowHardwareOption = DecodeOptions.ALLOW_HARDWARE;
        // A missing ALLOW_HARDWARE option counts as false, and the null check keeps the Boolean
        // cast from unboxing null.
        this.allowHardware = options.get(allowHardwareOption) != null
                && (Boolean) options.get(allowHardwareOption);

        this.colorSpace = (ColorSpaceMode) options.get(DecodeOptions.COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageInfo info, @NonNull Source source) {

        // 判断是否不允许使用硬件位图
        boolean disallow = !pool.isHardwareAllowed(requestedWidth, requestedHeight, allowHardware, false);

        // 禁用硬件位图
        if (disallow) {
            // The pool decides from the requested size and the allowHardware flag; DecoderHelper
            // applies that choice to this decoder.
            DecoderHelper.disallowHardware(decoder);
        } else {
            DecoderHelper.allowHardware(decoder);
        }

        // 请求的格式为 RGB_565 时
        if (preferredFormat == DecodeFormat.PREFER_RGB_565) {
            // RGB_565 is requested only for PREFER_RGB_565; any other format, or none, leaves the
            // decoder's default.
            DecoderHelper.preferRgb565(decoder);
        }

        // A new PartialImageListener is attached for every decoded header.
        decoder.setOnPartialImageListener(new PartialImageListener());

        // Integer.MIN_VALUE 表示使用原始尺寸
        Size size = info.getSize();
        int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;

        // The strategy returns one factor used for both axes, so the aspect ratio is kept: a
        // 4000x3000 source with factor 0.25 is decoded at 1000x750.
        float scaleFactor = sizeStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth,
                targetHeight);
        // Math.round rounds halves up, so factor 0.5 on a 1001-pixel width gives 501.
        int newWidth = Math.round(scaleFactor * size.getWidth());
        int newHeight = Math.round(scaleFactor * size.getHeight());

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            int sourceWidth = size.getWidth();
            int sourceHeight = size.getHeight();
        }
        decoder.setTargetSize(newWidth, newHeight);

        // Without a COLOR_SPACE option, the decoder's own color space choice is left alone.
        if (this.colorSpace != null) {
            if (SDK_INT >= Build.VERSION_CODES.P) {
                // Display P3 is used only when it was requested and the source reports a
                // wide-gamut color space. Any other case, including a source with no color space,
                // targets sRGB.
                boolean isP3Eligible =
                        colorSpace == ColorSpaceMode.DISPLAY_P3
                                && info.getColorSpace() != null
                                && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(
                        ColorSpace.get(isP3Eligible ? Named.DISPLAY_P3 : Named.SRGB));
            } else {
                // Below Android P only sRGB is targeted, whatever mode was requested.
                decoder.setTargetColorSpace(ColorSpace.get(Named.SRGB));
            }
        }
    }
}
