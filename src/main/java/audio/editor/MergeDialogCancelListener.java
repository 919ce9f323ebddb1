package audio.editor;

import android.view.View;

import com.ixneno.music.editor.activity.U_MergeAudio;

import dialogs.MergeDialog;

/**
 * Cancel button of the name dialog. It only dismisses the dialog; nothing is stopped or merged.
 */
public class MergeDialogCancelListener implements View.OnClickListener {
    public final MergeDialog dialog;

    public MergeDialogCancelListener(U_MergeAudio activity, MergeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
