// Stand-in for Glide's Option.CacheKeyUpdater.
package cachekeys;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
