package helper;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Where merged songs go (the "Song Mixer" folder), and the duration and size texts of the song rows.
 */
public class AudioUtils {
    public static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "SongMixer";
    /** The first free file for the default name offered by U_MergeAudio's name dialog. */
    public static File savedFile;

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Bytes as B, KB, MB or GB with one decimal. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
