/*
 * Handles a tap on a delay row. It stores the row's label and a silence file path in static fields
 * of the main activity. It makes sure that file exists in an app-named folder under internal
 * storage by copying it from a raw resource. It then closes the screen, records the row index in
 * EchoSettings and refreshes the list.
 */
package app.ringtones;

import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.AppContent.U_DelaytimeActivity;
import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DelayItemClickListener implements View.OnClickListener {
    public final U_DelaytimeActivity.TimeAdapter activity;
    public final int index;

    public DelayItemClickListener(U_DelaytimeActivity.TimeAdapter activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Each option's file is named after its raw resource id plus .mp3, inside the hidden
        // .Silence folder.
        U_MainActivity.silencePath = activity.host.getApplication().getFilesDir().getAbsolutePath()+ "/"+ activity.host.getString(R.string.app_name) +"/.Silence"+File.separator + U_DelaytimeActivity.delayRawIds[index]+".mp3";
        // Label and file path are cleared again if the copy below fails.
        U_MainActivity.delayTimeValue=U_DelaytimeActivity.delayLabels[index];



        // Only a missing file triggers the copy; an existing one is reused unchanged.
        if(!new File(U_MainActivity.silencePath).exists())
        {
            File mainFolder = new File(activity.host.getApplication().getFilesDir()+"/"+activity.host.getString(R.string.app_name));
            if (!mainFolder.exists())
            {
                // mkdir creates only the last level, so the app folder is made before .Silence
                // inside it.
                mainFolder.mkdir();
            }
            File folder = new File(activity.host.getApplication().getFilesDir()+"/"+activity.host.getString(R.string.app_name)+ "/.Silence");
            if (!folder.exists()) {
                folder.mkdir();
            }

            File dir = folder;
            // Emptying the folder first leaves only the file about to be written, removing silence
            // files of other delays.
            if (dir!= null && dir.exists() && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
            String updatedDestFileName=U_DelaytimeActivity.delayRawIds[index]+".mp3";
            try {
                int rawId = U_DelaytimeActivity.delayRawIds[index];
                String destPath = folder.getAbsolutePath() + File.separator + updatedDestFileName;
                byte[] buffer = new byte[1024];
                // Copy the raw silence resource into the app's folder
                if (rawId != 0) {
                    InputStream in = activity.host.getResources().openRawResource(rawId);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(destPath);
                        int read;
                        // Copies in 1024-byte chunks until read reports no more bytes; the finally
                        // block closes both streams even when writing fails.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // No partial file may stay to be reused later, and no delay is chosen.
                new File(U_MainActivity.silencePath).delete();
                U_MainActivity.silencePath = null;
                U_MainActivity.delayTimeValue = null;
                Toast.makeText(activity.host, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after a successful copy, a failed one or none, so the screen closes in each case.
        activity.host.onBackPressed();

        EchoSettings.delayIndex=index;
        activity.notifyDataSetChanged();
    }
}
