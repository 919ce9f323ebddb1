/*
 * Decoder of resources from a file that also chooses an encode strategy from options.
 */
package app.imagedecode;

import com.bumptech.glide.load.engine.Resource;

public interface EncodableResourceDecoder<T> extends FileDecoder<Resource<T>> {

    EncodeStrategy getEncoder(Options options);
}
