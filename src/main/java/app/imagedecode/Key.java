package app.imagedecode;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    /**
     * UTF-8 is used to turn key names into digest bytes, as Options does.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * Writes this key's data into the given digest.
     */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
