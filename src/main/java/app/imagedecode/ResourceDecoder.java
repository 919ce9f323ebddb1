/*
 * Checks whether a source is supported, then decodes it to a sized resource.
 */
package app.imagedecode;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(
            T source, int width, int height, Options options) throws IOException;
}
