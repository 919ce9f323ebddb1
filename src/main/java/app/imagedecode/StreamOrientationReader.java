/*
 * Reads an image's orientation from a stream, handing the parser a byte array pool, then resets
 * the stream to its mark.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class StreamOrientationReader implements OrientationReader {
    public final InputStream stream;
    public final ArrayPool byteArrayPool;

    public StreamOrientationReader(InputStream stream, ArrayPool byteArrayPool) {
        this.stream = stream;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.getOrientation(stream, byteArrayPool);
        } finally {
            // Resetting in finally returns to the mark after success or failure, so later parsers
            // and the decoder read the same bytes.
            stream.reset();
        }
    }
}
