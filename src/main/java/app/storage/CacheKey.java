/*
 * Mutable key made of a string and a version number, equal when both match. Equality and hash read
 * the fields at call time, so changing them after the key goes into a hash collection strands the
 * entry, and a null key throws NullPointerException.
 */
package app.storage;

import mapping.CategoryMapper;

public final class CacheKey {
    public String key;
    public int version;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            if (this.version != other.version) return false;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the key's hash times 31, plus CategoryMapper.ordinal(version).
        int result = key.hashCode() * 31;
        return CategoryMapper.ordinal(version) + result;
    }
}
