/*
 * Detects an image's type from a rewindable file descriptor, reading it through a buffered stream
 * backed by a shared byte array pool. The rewinder moves back to the start before the stream opens
 * and again in finally, so the next reader or the decoder sees the file from its first byte.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public class FileDescriptorImageTypeReader implements ImageTypeReader {
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;
    public final ArrayPool byteArrayPool;

    public FileDescriptorImageTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                                  ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = parcelFileDescriptorRewinder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser imageHeaderParser)
            throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
            is =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(
                                    parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
            return imageHeaderParser.getType(is);
        } finally {
            // Close errors are dropped so they cannot replace the parser's result or its
            // exception.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // ignore
            }
            // Rewinds a second time, after success or failure, leaving the descriptor at offset
            // zero for the next user.
            parcelFileDescriptorRewinder.rewindAndGet();
        }
    }
}
