// Stand-in for a Glide internal as the code names it; called members only.
package load;

import android.content.Context;

import engine.Resource;

import java.security.MessageDigest;

public interface Transformation {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);

    void updateDigest(MessageDigest messageDigest);
}
