package ffmpeg;

/**
 * Stand-in for the ffmpeg Android library's load handler: told when the ffmpeg binary is ready.
 */
public abstract class FFmpegLoadLibraryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
