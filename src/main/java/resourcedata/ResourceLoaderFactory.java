/*
 * Serves two roles. It wraps a resource in a BitmapDrawableResource bound to the held Resources,
 * and it builds a ResourceLoader that delegates to the Uri-to-InputStream loader obtained from the
 * multi-model factory.
 */
package resourcedata;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import t5.Options;

import v5.Resource;

import z5.ModelLoader;
import z5.ModelLoaderFactory;
import z5.MultiModelLoaderFactory;
import z5.ResourceLoader;

public final class ResourceLoaderFactory implements ResourceTransformation, ModelLoaderFactory {
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public Resource transform(Resource toTransform, Options options) {
        // A null input gives a null result instead of a wrapper around null.
        if (toTransform == null) {
            return null;
        }
        return new c6.BitmapDrawableResource(resources, toTransform);
    }

    @Override
    public ModelLoader buildLoader(MultiModelLoaderFactory multiFactory) {
        // The delegate loader is requested from the factory each time a loader is built.
        return new ResourceLoader(resources, multiFactory.build(Uri.class, InputStream.class));
    }
}
