package processerrors;

/**
 * Stand-in for the ffmpeg Android library's exception: a command is still running.
 */
public class CommandRunningException extends FfmpegException {
    public CommandRunningException(String message) {
        super(message);
    }
}
