package app.ringtones;

import com.talrenex.soundmixer.multisongplay.AppContent.U_RecordedAudioActivity;

/**
 * Overrides b and e with empty bodies. The activity argument is not kept.
 */
public class RecordedAudioHandler extends p5.j_2 {

	public RecordedAudioHandler(U_RecordedAudioActivity activity) {
	}

	@Override
	public void b() {
	}

	@Override
	public void e() {
	}
}
