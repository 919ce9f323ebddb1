/*
 * Reads an image's orientation value from a rewindable file descriptor through a pooled buffered
 * stream. It rewinds before opening the stream and again in finally, so whichever reader or
 * decoder comes next starts from the first byte.
 */
package app.imagedecode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public class FileDescriptorOrientationReader implements OrientationReader {
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;
    public final ArrayPool byteArrayPool;

    public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder iterator,
                                    ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = iterator;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
            is =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(
                                    parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
            // The pool that backs the buffered stream is handed to the parser as well.
            return imageHeaderParser.getOrientation(is, byteArrayPool);
        } finally {
            // A failing close is ignored so the orientation or the parse exception still reaches
            // the caller.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // ignore
            }
            // Second rewind, done whether or not parsing succeeded.
            parcelFileDescriptorRewinder.rewindAndGet();
        }
    }
}
