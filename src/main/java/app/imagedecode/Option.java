package app.imagedecode;

import java.security.MessageDigest;

/**
 * A named key of Options with the value used when it is absent; its updater writes the option's
 * key bytes and value into a disk cache digest.
 */
public final class Option<T> {
    public final String keyName;
    public final T defaultValue;
    public final CacheKeyUpdater<T> cacheKeyUpdater;
    public volatile byte[] keyBytes;

    public Option(String keyName, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        this.keyName = keyName;
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Option && keyName.equals(((Option<?>) o).keyName);
    }

    @Override
    public int hashCode() {
        return keyName.hashCode();
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
