package processerrors;

/**
 * Stand-in for the ffmpeg Android library's exception: ffmpeg can't be loaded or run.
 */
public class FfmpegException extends Exception {
    public FfmpegException(String message) {
        super(message);
    }
}
