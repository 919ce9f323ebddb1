/*
 * Abstracts reading an image's orientation from some source with a parser.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface OrientationReader {
    int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
}
