/*
 * Follows a merge command for the merge screen. Progress lines become a percentage in the progress
 * dialog held in activity.settings. On failure it closes that dialog and shows a toast. On success
 * it closes the dialog, asks the media scanner to index the output file, and shows an interstitial
 * ad whose close opens the share screen with the file path. It relies on activity.settings being
 * set and on outputDir and outputName naming the file the command wrote.
 */
package audio.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.S_ShareActivity;
import com.ixneno.music.editor.activity.U_MergeAudio;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

import app.ads.AdManager2;
import media.MediaUtils;
import media.ProgressDialogHolder;
import ffmpeg.FfmpegListener;
import helper.AudioUtils;

public class MergeTaskListener extends FfmpegListener {
    public final U_MergeAudio activity;

    public MergeTaskListener(U_MergeAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String s) {
        Scanner sc = new Scanner(s);
        // Takes the value after "time=" in a progress line, e.g. "time=00:01:30.50"; "time=N/A" gives
        // an empty match, which is skipped.
        String timeMatch = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
        // The match needs at least hours, minutes and seconds; when totalDuration is 0 nothing is
        // shown, so there is no division by zero.
        if (timeMatch != null && !timeMatch.isEmpty()) {
            String[] arr = timeMatch.split(":");
            if (activity.totalDuration != 0L) {
                // For "time=00:01:30.50": 0*3600 + 1*60 + 30.5 = 90.5 s, or 90500 ms; with a
                // totalDuration of 181000 ms that is 50 percent.
                float progress = (float) ((Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60) + Float.parseFloat(arr[2])) * 1000.0F;
                float progressPercent = progress * 100.0F / (float) activity.totalDuration;
                // The cast to long happens before the multiply, so fractional seconds drop: 90.5 s
                // gives 90000 ms for the shown time.
                long currentTimeMillis = (long) ((Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60) + Float.parseFloat(arr[2])) * 1000L;
                String currentTimeText = AudioUtils.formatDuration(currentTimeMillis);
                String totalTimeText = AudioUtils.formatDuration(activity.totalDuration);
                // For example, "50 % (" followed by the two formatDuration texts joined by a slash
                // and a closing ")".
                String progressText = Math.round(progressPercent) + " % (" + currentTimeText + "/" + totalTimeText + ")";
                TextView progressTv = activity.settings.progressText;
                if (progressTv != null) {
                    progressTv.setText(progressText);
                }
            }
        }
    }

    @Override
    public void onCanceled() {
        // No default action currently required
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFailure(String s) {
        ProgressDialogHolder sett = activity.settings;
        // The dialog is dismissed only if it is still showing, so a call after it has closed does
        // nothing to it.
        if (sett.dialog != null && sett.dialog.isShowing()) {
            sett.dialog.dismiss();
        }
        s.toString();
        Toast.makeText(activity, "Oops..!! Something Went Wrong", 0).show();
    }

    @Override
    public void onStart() {
        // No default action currently required
    }

    @Override
    public void onSuccess(String s) {
        s.toString();
        // buildPath joins the output folder and name; the same path goes to the scanner and to the
        // share screen.
        String mergedPath = String.valueOf(MediaUtils.buildPath(String.valueOf(activity.outputDir), activity.outputName));
        Context context = activity;
        File finalFile = new File(mergedPath);
        try {
            // MEDIA_SCANNER_SCAN_FILE asks the media scanner to add this file so other apps can
            // see it; any error here is only logged and the flow goes on.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(finalFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressDialogHolder sett = activity.settings;
        if (sett.dialog != null && sett.dialog.isShowing()) {
            sett.dialog.dismiss();
        }
        Intent intent = new Intent(activity, S_ShareActivity.class);
        intent.putExtra("path", String.valueOf(MediaUtils.buildPath(String.valueOf(activity.outputDir), activity.outputName)));
        AdManager2 ad_manager = AdManager2.getInstance(activity);
        ad_manager.showInterstitialAd(R.mipmap.ic_launcher, activity, new MergeStartActivityAction(activity, intent), "", AdManager2.mainClickCount);
    }
}
