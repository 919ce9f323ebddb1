package app.ringtones;

import com.talrenex.soundmixer.multisongplay.AppContent.U_TextToSpeechActivity;

/**
 * Both callbacks do nothing, and the constructor ignores its context argument.
 */
public class EmptyCallback extends p5.j_2 {
    @Override
    public void b() {

    }

    @Override
    public void e() {

    }

    public EmptyCallback(U_TextToSpeechActivity context) {
    }
}
