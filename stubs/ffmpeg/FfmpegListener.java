package ffmpeg;

/**
 * Stand-in for the ffmpeg Android library's execute handler: every callback is empty by default, and the
 * forms with the command's output hand on to the plain forms.
 */
public abstract class FfmpegListener {
    public void onStart() {
    }

    public void onProgress(String line) {
        onLog(line);
    }

    public void onLog(String line) {
    }

    public void onSuccess(String output) {
        onSuccess();
    }

    public void onSuccess() {
    }

    public void onFailure(String output) {
    }

    public void onCanceled() {
    }

    public void onFinish(String output) {
        onFinish();
    }

    public void onFinish() {
    }
}
