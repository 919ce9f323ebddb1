package media;

import java.io.File;

/**
 * Path of a file in a folder.
 */
public class MediaUtils {
    public static String buildPath(String dir, String name) {
        return dir + File.separator + name;
    }
}
