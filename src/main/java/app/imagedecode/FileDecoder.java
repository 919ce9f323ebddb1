/*
 * Lets a decoder tell whether it accepts a source, its file and options.
 */
package app.imagedecode;

import java.io.File;

public interface FileDecoder<T> {
    boolean handles(T source, File source_file, Options options);
}
