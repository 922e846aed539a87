// Stand-in for a Glide internal as the code names it; called members only.
package c6;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import v5.Resource;

public final class BitmapDrawableResource implements Resource {
    public final Resources resources;
    public final Resource bitmapResource;

    public BitmapDrawableResource(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public Object get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
