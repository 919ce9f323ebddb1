/*
 * Checks the image readers that wrap a stream, a byte buffer or a file descriptor around Glide's
 * DefaultImageHeaderParser, and the Options class that feeds decode options into a disk cache key.
 * One parser and one LruArrayPool are shared by every reader in the test. Each reader is built
 * around its source and then asked for the image type or the Exif orientation. The descriptor
 * readers read a cache file that rewinder writes first. The options test compares equality, hash
 * code and SHA-256 digests of two option sets, and reads values back from an empty set.
 */
package app.imagedecode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a library part: no screen, no app start
public class ImageReadersTest {
    /**
     * Handed to every getImageType and getOrientation call below.
     */
    private final ImageHeaderParser parser = new DefaultImageHeaderParser();
    /**
     * The buffered stream and the descriptor readers borrow their byte arrays from this pool.
     */
    private final ArrayPool pool = new LruArrayPool();

    /** PNG signature and IHDR of a 1x1 8-bit RGB image (colour type 2, no alpha). */
    private static byte[] png() {
        return new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0, 0, 0, 0};
    }

    /** JPEG with an APP1 Exif segment whose IFD holds Orientation = 6 (rotate 90). */
    private static byte[] jpeg() {
        return new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
                'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
    }

    /**
     * Writes the bytes to a cache file named after their length and opens it read-only. The JPEG
     * and PNG samples differ in length, so each sample gets its own file, and writing the same
     * sample again only rewrites identical content.
     */
    private ParcelFileDescriptorRewinder rewinder(byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + bytes.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return new ParcelFileDescriptorRewinder(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void readersGiveTypeAndOrientationFromStreamBufferAndDescriptor() throws Exception {
        RecyclableBufferedInputStream stream =
                new RecyclableBufferedInputStream(new ByteArrayInputStream(jpeg()), pool);
        // The 1024-byte mark limit covers the whole sample, so resetting to the mark after the
        // type read stays valid.
        stream.mark(1024);
        assertEquals(ImageType.JPEG, new StreamImageTypeReader(stream).getImageType(parser));
        // the reader rewinds to the mark, so the orientation reader sees the whole file again
        assertEquals(6, new StreamOrientationReader(stream, pool).getOrientation(parser));
        // The first byte read after both readers is the JPEG start byte. This shows the
        // orientation reader also leaves the stream at its mark.
        assertEquals(0xFF, stream.read());

        ByteBuffer buffer = ByteBuffer.wrap(png());
        assertEquals(ImageType.PNG, new ByteBufferImageTypeReader(buffer).getImageType(parser));
        // the buffer is left at its start, so the next parser or the decoder reads it whole
        assertEquals(0, buffer.position());
        // A JPEG buffer comes back as JPEG, so the type follows the bytes rather than being a
        // fixed answer.
        assertEquals(ImageType.JPEG,
                new ByteBufferImageTypeReader(ByteBuffer.wrap(jpeg())).getImageType(parser));

        // one descriptor per read: on the host JVM closing a FileInputStream closes its descriptor
        assertEquals(ImageType.JPEG,
                new FileDescriptorImageTypeReader(rewinder(jpeg()), pool).getImageType(parser));
        assertEquals(6, new FileDescriptorOrientationReader(rewinder(jpeg()), pool).getOrientation(parser));
        assertEquals(ImageType.PNG,
                new FileDescriptorImageTypeReader(rewinder(png()), pool).getImageType(parser));
        // The orientation reader gives -1 for the PNG sample, which carries no Exif orientation.
        assertEquals(-1, new FileDescriptorOrientationReader(rewinder(png()), pool).getOrientation(parser));
    }

    /**
     * Feeds the options into a fresh SHA-256 digest and returns the hash, so two option sets can
     * be compared by what they add to a cache key.
     */
    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void equalOptionsDigestEquallyAndAbsentOptionsGiveDefault() throws Exception {
        // Writes the option's key bytes and then only the low byte of the value, so the values 10
        // and 11 still give different digests.
        Option.CacheKeyUpdater<Integer> updater = (keyBytes, value, digest) -> {
            digest.update(keyBytes);
            digest.update(value.byteValue());
        };
        Option<Integer> quality = new Option<>("quality", 90, updater);
        Option<Integer> width = new Option<>("width", 0, updater);
        Options a = new Options();
        a.values.put(quality, 50);
        a.values.put(width, 10);
        Options b = new Options();
        // putAll copies a's entries, so b starts equal to a in equality, hash code and digest.
        b.putAll(a);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a), digest(b));

        // Changing one value must break both equality and the digest match.
        b.values.put(width, 11);
        assertFalse(a.equals(b));
        assertFalse(java.util.Arrays.equals(digest(a), digest(b)));

        // An option that was never put returns its default of 90. An option put with null returns
        // null, so a stored null is not replaced by the default.
        Options empty = new Options();
        assertEquals(Integer.valueOf(90), empty.get(quality));
        empty.values.put(quality, null);
        assertNull(empty.get(quality));
    }
}
