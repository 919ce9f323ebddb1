/*
 * Detects an image type from a stream and then resets the stream, so the next reader starts from
 * the same marked position.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public class StreamImageTypeReader implements ImageTypeReader {
    public final InputStream stream;

    public StreamImageTypeReader(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser imageHeaderParser)
            throws IOException {
        try {
            return imageHeaderParser.getType(stream);
        } finally {
            // Runs even when parsing throws.
            stream.reset();
        }
    }
}
