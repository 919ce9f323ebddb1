package app.ringtones;

import com.talrenex.soundmixer.multisongplay.AppContent.U_RecordedAudioActivity;

/**
 * Overrides onFailure and onSuccess with empty bodies. The activity argument is not kept.
 */
public class RecordedAudioHandler extends ffmpeg.FFmpegLoadLibraryResponseHandler {

	public RecordedAudioHandler(U_RecordedAudioActivity activity) {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess() {
	}
}
