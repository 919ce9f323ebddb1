/*
 * Closes the given dialog when its cancel view is tapped; the activity passed to the constructor
 * is not kept.
 */
package audio.editor;

import android.view.View;

import com.ixneno.music.editor.activity.U_MergeAudio;

import androidx.appcompat.app.AlertDialog;

public class MergeDialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MergeDialogCancelListener(U_MergeAudio activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
