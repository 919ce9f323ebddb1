/*
 * Runs when the user confirms a name for the merged file. A non-empty name stops any preview, gets
 * ".mp3" appended and is stored as the activity's output name. Next the binary is loaded through
 * CommandExecutor and a progress dialog is put in activity.settings. Then the command from
 * activity.mergeAudio() is executed with a MergeTaskListener, which later reads that output name
 * and dialog. An empty name only shows a prompt.
 */
package audio.editor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenex.soundmixer.multisongplay.R;
import com.ixneno.music.editor.activity.U_MergeAudio;

import common.NetworkUtils;
import media.ProgressDialogHolder;
import processerrors.CommandRunningException;
import processerrors.FfmpegException;
import processing.CommandExecutor;
import strings.StringBuilders;

public class MergeNameSaveListener implements View.OnClickListener {
    public final U_MergeAudio activity;
    public final EditText nameInput;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MergeNameSaveListener(U_MergeAudio activity, EditText nameInput, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Any non-empty text is accepted, even whitespace alone; the literal 0 in the toasts is
        // Toast.LENGTH_SHORT.
        if (nameInput.getText().toString().length() > 0) {
            activity.outputName = nameInput.getText().toString();
            dialog.dismiss();
            if (activity.player != null && activity.player.isPlaying()) {
                activity.player.stop();
                // currentIndex marks the entry that was playing, so its flag is cleared along with
                // the stop.
                activity.audioList.get(activity.currentIndex).playing = false;
                activity.adapter.notifyDataSetChanged();
            }
            // For example, "mix" becomes "mix.mp3".
            activity.outputName = StringBuilders.join(new StringBuilder(), activity.outputName, ".mp3");
            try {
                CommandExecutor.getInstance(activity).loadBinary(new MergeCallback(activity));
            } catch (FfmpegException unused) {
                // Without the binary no merge can run, so the failure is reported as a failed
                // merge is, and nothing is started.
                Toast.makeText(activity, "Oops..!! Something Went Wrong", 0).show();
                return;
            }

            // The dialog is stored in activity.settings before the command runs, because
            // MergeTaskListener updates its progress text and dismisses it from there.
            activity.settings = new ProgressDialogHolder(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.settings.context);
            View view = LayoutInflater.from(activity.settings.context).inflate(R.layout.u_dialog_progress, null);
            builder.setView(view);
            activity.settings.progressText = view.findViewById(R.id.progress);
            LottieAnimationView gif = view.findViewById(R.id.gif);
            activity.settings.dialog = builder.create();
            activity.settings.dialog.show();
            // Back and outside touches cannot close the progress dialog; MergeTaskListener
            // dismisses it on finish or failure, including a command that cannot start.
            activity.settings.dialog.setCancelable(false);
            activity.settings.dialog.setCanceledOnTouchOutside(false);
            activity.settings.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            CommandExecutor ffmpeg = CommandExecutor.getInstance(activity);
            try {
                // A task counts as running when one exists and its process has not completed.
                boolean isRunning = ffmpeg.runningTask != null && !NetworkUtils.isProcessCompleted(ffmpeg.runningTask.process);
                if (isRunning) {
                    // If the load task cannot be killed, the running task is killed instead; the
                    // executor is then fetched again before the new command runs.
                    if (!NetworkUtils.killTask(ffmpeg.loadTask)) {
                        NetworkUtils.killTask(ffmpeg.runningTask);
                    }
                    ffmpeg = CommandExecutor.getInstance(activity);
                    Toast.makeText(activity, "Already Running..!!", 0).show();
                }
                // The merge runs in either case, after any earlier task has been killed.
                ffmpeg.execute(activity.mergeAudio(), new MergeTaskListener(activity));
            } catch (CommandRunningException ex) {
                ex.getMessage();
                ex.printStackTrace();
                // The command never started, so the failure path closes the progress dialog.
                new MergeTaskListener(activity).onFailure(String.valueOf(ex.getMessage()));
            }
        } else {
            Toast.makeText(activity, "Please Enter Valid File Name.", 0).show();
        }
    }
}
