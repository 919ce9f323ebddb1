/*
 * Collects option values keyed by Option and serves as a cache key. Equality and hash code come
 * from the map, and the disk cache digest receives each entry's key name bytes and value through
 * that option's updater. Lookups fall back to the option's default.
 */
package app.imagedecode;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater update = key.cacheKeyUpdater;
            // The name is encoded to UTF-8 once and stored on the Option, so later digests reuse
            // those bytes.
            if (key.keyBytes==null) {
                key.keyBytes = key.keyName.getBytes(CHARSET);
            }
            update.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Presence is tested by key, so an explicitly stored null is returned rather than the
        // default.
        return values.indexOfKey(option) >= 0
                ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    public void putAll(Options options) {
        this.values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }
}
