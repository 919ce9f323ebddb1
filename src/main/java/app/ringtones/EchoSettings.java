package app.ringtones;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * The echo values, picked track and delay shared by the mixer screens, and the helpers the saved-file lists use.
 */
public class EchoSettings {
    public static String inGain = "0.6";
    public static String outGain = "0.6";
    public static String delay = "110";
    public static String decay = "0.5";
    public static int musicIndex = 0;
    public static int delayIndex = 0;

    /** The list label of a saved file: its name without the extension. */
    public static String b(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** Tells the media store that a file changed or was deleted. */
    public static void refreshMediaStore(Context context, File file, String mimeType) {
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
        }
    }
}
