// Stand-in for Glide's Option.CacheKeyUpdater as the code names it; called members only.
package cache;

import java.security.MessageDigest;

public interface KeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
