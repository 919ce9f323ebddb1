/*
 * Load-library callback for the ffmpeg wrapper whose success and failure hooks do nothing; the
 * constructor ignores its activity argument.
 */
package app.ringtones;

import com.talrenex.soundmixer.multisongplay.AppContent.U_TextToSpeechActivity;

public class EmptyCallback extends ffmpeg.FFmpegLoadLibraryResponseHandler {
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }

    public EmptyCallback(U_TextToSpeechActivity context) {
    }
}
