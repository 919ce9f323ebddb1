package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the type through a duplicate of the buffer, so the buffer's own position is left where it
 * was for the next parser or the decoder.
 */
public class ByteBufferImageTypeReader implements ImageTypeReader {
    public final ByteBuffer byteBuffer;

    public ByteBufferImageTypeReader(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser imageHeaderParser)
            throws IOException {
        return imageHeaderParser.getType(byteBuffer.duplicate());
    }
}
