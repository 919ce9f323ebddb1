package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the type directly from the buffer; unlike the stream reader, no rewind is done here.
 */
public class ByteBufferImageTypeReader implements ImageTypeReader {
    public final ByteBuffer byteBuffer;

    public ByteBufferImageTypeReader(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser imageHeaderParser)
            throws IOException {
        return imageHeaderParser.getType(byteBuffer);
    }
}
