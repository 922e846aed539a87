/*
 * A shared no-op Transformation: transform hands back the given resource whatever size is
 * requested, and updateDigest writes nothing.
 */
package image.decoder;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import load.Transformation;

import engine.Resource;

public final class IdentityTransform implements Transformation {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    /**
     * Adds no bytes, so a digest fed through it is left unchanged.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) { }

    @NonNull
    @Override
    public Resource transform(@NonNull Context context, @NonNull Resource resource, int resourceWidth, int resourceHeight) {

        // 我们不做任何修改
        return resource;
    }
}
