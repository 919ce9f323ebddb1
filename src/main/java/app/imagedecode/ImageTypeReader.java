/*
 * Abstracts reading an image's header type from some source with a given parser.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeReader {
    ImageHeaderParser.ImageType getImageType(
            ImageHeaderParser imageHeaderParser
    ) throws IOException;
}
