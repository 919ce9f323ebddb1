/*
 * Builds a mixed mp3 from two tracks with ffmpeg. The constructor prepares folders in external
 * storage. Then, once a silence file has been chosen, it either mixes the two tracks directly
 * (count 1 or less) or first concatenates count copies of one track, each followed by the silence,
 * into a temporary file and mixes that with the other track. Work runs in AsyncTasks. A
 * FfmpegCallback chains the concat to the mix through the shared count field and, after the final
 * mix, dismisses the dialog, opens the share screen and scans the result.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.S_ShareActivity;

import dialog.ProgressDialog;
import processerrors.FfmpegException;
import processing.CommandExecutor;
import ffmpeg.FFmpegLoadLibraryResponseHandler;
import ffmpeg.FfmpegListener;
import common.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MixExporter
{
    public Context context;

    /**
     * When true the repeated track is music1 and the concat result replaces it in the mix;
     * otherwise music2 is repeated and replaced.
     */
    public boolean reversed;

    public ProgressDialog progressDialog;

    /**
     * Set only after the concat arguments are built; tells MixTask to take outputFile in place of
     * one original track.
     */
    public boolean mergeStarted=false;
    /**
     * Copies of the repeated track; set to 1 after the concat succeeds so the following success
     * finishes the export.
     */
    public int count;

    /**
     * Temporary concat result inside .MidFolder.
     */
    public String outputFile;
    /**
     * Static, so it holds the final path of the most recently constructed exporter; the share
     * screen receives it as the "path" extra.
     */
    public static String outputPath;

    public CommandExecutor ffmpeg;

    /**
     * The .MidFolder working directory, emptied by the constructor.
     */
    public File tempDir;
    @SuppressLint("NewApi")
    public MixExporter(Context context,int num,boolean last,String title)
    {
        this.context=context;
        this.count=num;
        this.reversed=last;

        File storage = Environment.getExternalStorageDirectory();
        File dir_play = new File(storage.getAbsolutePath()+"/"+context.getString(R.string.app_name)+"/"+ "Merged");
        if(!dir_play.exists())
        {
            dir_play.mkdirs();
        }

        tempDir=new File(storage.getAbsolutePath()+"/"+context.getString(R.string.app_name)+"/.MidFolder");
        if(!tempDir.exists())
        {
            tempDir.mkdirs();
        }

        // Clearing the temp folder drops files of earlier exports; File.delete fails on non-empty
        // subfolders, which then stay.
        File dir = tempDir;
        if (dir!= null && dir.exists() && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }

        // The final mix goes to Merged/<title>.mp3; a later export with the same title replaces
        // it, since the mix command passes -y.
        outputPath=storage.getAbsolutePath()+"/"+context.getString(R.string.app_name)+"/Merged/"+title+".mp3";
        // The millisecond timestamp gives each intermediate file its own name.
        outputFile=storage.getAbsolutePath()+"/"+context.getString(R.string.app_name)+"/.MidFolder/"+"silenceMerged"+System.currentTimeMillis()+".mp3";

        try
        {
            if (this.ffmpeg == null)
            {
                ffmpeg = CommandExecutor.getInstance(context);
            }

            // Both load callbacks are empty; only an exception from loadBinary stops the
            // constructor.
            ffmpeg.loadBinary(new FFmpegLoadLibraryResponseHandler()
            {

                @Override
                public void onFailure()
                {
                }

                @Override
                public void onSuccess()
                {
                }
            });
        }
        catch (Exception e1)
        {
            // Without ffmpeg no export can run: report it and start nothing.
            Toast.makeText(context, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        final String silPath=U_MainActivity.silencePath;

        // With no silence path chosen the constructor ends here: no dialog, no task.
        if(silPath!=null)
        {
            ArrayList<String> tempList=new ArrayList<>();
            int counter;
            String mapValues="";
            tempList.add("-i");

            // Each copy of the shorter track (track 1 when reversed, else track 2) is followed by
            // the silence file.
            if(reversed)
            {
                // Inputs 0 and 1 are the repeated track and the silence; further pairs are
                // appended in the loop below.
                tempList.add(U_MainActivity.music1Path);
                tempList.add("-i");
                tempList.add(silPath);

                MediaMetadataRetriever mmr=new MediaMetadataRetriever();
                mmr.setDataSource(context, Uri.parse(U_MainActivity.music2Path));
                Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                try
                {
                    mmr.release();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // Stream labels for inputs 0 and 1, first audio stream; more are appended below.
                mapValues= "[0:0][1:0]";
            }
            else
            {
                tempList.add(U_MainActivity.music2Path);

                tempList.add("-i");
                tempList.add(silPath);

                MediaMetadataRetriever mmr=new MediaMetadataRetriever();
                mmr.setDataSource(context, Uri.parse(U_MainActivity.music1Path));
                Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                try
                {
                    mmr.release();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                mapValues= "[0:0][1:0]";
            }

            // The concat inputs are only needed when count is above 1.
            if(count>1)
            {
                // Inputs come in pairs, so the next pair starts at index 2.
                counter=2;

                // For count 3 and not reversed the loop adds inputs 2 to 5 (music2, silence,
                // music2, silence), giving "[0:0][1:0][2:0][3:0][4:0][5:0]" before concat.
                for(int i=1;i<count;i++)
                {
                    tempList.add("-i");

                    if(reversed)
                    {
                        tempList.add(U_MainActivity.music1Path);
                        tempList.add("-i");
                        tempList.add(silPath);
                        // counter++ yields the old value first, so with counter 2 this appends
                        // "[2:0][3:0]" and the next line moves counter to 4.
                        mapValues+= "["+(counter++)+":0]["+(counter)+":0]";
                        counter++;
                    }
                    else
                    {
                        tempList.add(U_MainActivity.music2Path);

                        tempList.add("-i");
                        tempList.add(silPath);

                        mapValues+= "["+(counter++)+":0]["+(counter)+":0]";
                        counter++;
                    }
                }

                if(reversed)
                {
                        // Arguments are the inputs, the filter graph, -map [out] to take the
                        // concat's output, then the temporary file.
                        ffmpegArgs.addAll(tempList);
                        ffmpegArgs.add("-filter_complex");
                        // For count 3 there are six inputs, so n is count*2 = 6.
                        mapValues += "concat=n=" + (count * 2) + ":v=0:a=1[out]";
                        ffmpegArgs.add(mapValues);
                        ffmpegArgs.add("-map");
                        ffmpegArgs.add("[out]");
                        ffmpegArgs.add(outputFile);

                }
                else
                {
                        ffmpegArgs.addAll(tempList);
                        ffmpegArgs.add("-filter_complex");
                        ffmpegArgs.add(mapValues + "concat=n=" + (count * 2) + ":v=0:a=1[out]");
                        ffmpegArgs.add("-map");
                        ffmpegArgs.add("[out]");
                        ffmpegArgs.add(outputFile);
                }

                String command="";
                command+=ffmpegArgs;

                mergeStarted=true;
            }

                // The dialog is built on the main activity's static instance, not on context, and
                // runs 0 to 100, fed by onProgress.
                ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(U_MainActivity.activityInstance);
                progressDialogBuilder.message = "Generating Audio";
                progressDialogBuilder.horizontalIndeterminate = false;
                progressDialogBuilder.indeterminate = false;
                progressDialogBuilder.progress = -1;
                progressDialogBuilder.maxProgress = 100;
                progressDialogBuilder.cancelable = false;
                progressDialogBuilder.cancelOnTouchOutside = false;
                progressDialog =new ProgressDialog(progressDialogBuilder);

                progressDialog.show();

                // count decides the first step: concat then mix, or the mix alone.
                if(count>1)
                    new ConcatTask().execute("");
                else
                    new MixTask().execute("");

        }
    }

    /**
     * Declared after the constructor, but as an instance field initializer it is created before
     * the constructor body runs, so the list is ready there.
     */
    public ArrayList<String> ffmpegArgs=new ArrayList<String>() ;
    @SuppressLint("StaticFieldLeak")
    public class ConcatTask extends AsyncTask<String, Integer, String>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Generating Audio");
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings)
        {
            try
            {
                // Arguments are passed as an array; progress, success and failure arrive on a new
                // FfmpegCallback.
                ffmpeg.execute(ffmpegArgs.toArray(new String[ffmpegArgs.size()]), new FfmpegCallback());
            }
            catch (FfmpegException e)
            {
                // An FfmpegException is printed and the task still returns "executed".
                e.printStackTrace();
            }

            return "executed";
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
        }
    }

    public class FfmpegCallback extends FfmpegListener
    {
        @Override
        public void onSuccess()
        {
            // The first success after a concat starts the mix; count drops to 1 so the mix's own
            // success takes the finishing branch.
            if(count>1)
            {
                new MixTask().execute("");
                count=1;
            }
            else
            {

                // Final step: the dialog ends at 100 before the share screen opens with the path
                // of the mixed file.
                progressDialog.setProgress(100);
                progressDialog.dismiss();

                // Builds the app-named folder under the internal files directory.
                String localPath=context.getFilesDir().getAbsolutePath()+"/";
                String realFolder=context.getResources().getString(R.string.app_name);

                Intent in=new Intent(U_MainActivity.activityInstance, S_ShareActivity.class);
                in.putExtra("path", outputPath);
                U_MainActivity.activityInstance.startActivity(in);

                File dir = new File(localPath+realFolder);
                // The new mix is handed to the media scanner.
                File imageFileName = new File(outputPath);
                String[] tempItems=new String[1];
                tempItems[0]=imageFileName.toString();

                ScanListener listener = new ScanListener();
                // The finished file is passed to the media scanner; ScanListener does nothing on
                // completion.
                MediaScannerConnection.scanFile(context, tempItems,null,listener);
            }
        }

        @Override
        public void onFailure(String s)
        {
            // Any failure, concat or mix, closes the dialog and shows the same toast.
            progressDialog.dismiss();
            Toast.makeText(context, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(String msg)
        {
            // ffmpeg reports the processed position as "time=HH:mm:ss.SSS bitrate"
            int timeStart=msg.indexOf("time=");
            int timeEnd=msg.indexOf(" bitrate");

            if(timeStart!=-1 && timeEnd!=-1)
            {
                // The offset 5 skips "time=", leaving for example "00:00:03.00".
                String temp = msg.substring(timeStart + 5, timeEnd);
                if(temp!="")
                {
                    try
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Parsed as a UTC time on the epoch day, "00:00:03.00" becomes 3000 ms, so
                        // progress is 3000 / 300 = 10; 100 is reached at 30 s of output.
                        Date d = sdf.parse("1970-01-01 " + temp);
                        long millisecondss = d.getTime();
                        millisecondss = (int)millisecondss ;
                        int newProgress = (int) millisecondss / 300;
                        progressDialog.setProgress(newProgress);
                    }
                    catch(ParseException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStart()
        {
        }

        @Override
        public void onFinish(String msg)
        {
            // Hides the NetworkUtils progress indicator, which is separate from this class's
            // dialog.
            NetworkUtils.hideProgress();
        }
    }

    @SuppressLint({"StaticFieldLeak", "NewApi"})
    public class MixTask extends AsyncTask<String, Integer, String>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // The mix reuses the same dialog, only changing its message.
            progressDialog.setMessage("Saving File");
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings)
        {
            String inFile1 = U_MainActivity.music1Path;
            String inFile2 = U_MainActivity.music2Path;

            // Defaults are the two original tracks; after a concat the temp file replaces music1
            // when reversed, else music2.
            if (reversed && mergeStarted)
            {
                inFile1 = outputFile;
            }
            else if (!reversed && mergeStarted)
            {
                inFile1 = U_MainActivity.music1Path;
                inFile2 = outputFile;
            }

            try
            {
                // amix mixes both inputs, stops at the shorter one, uses a 2-second dropout
                // transition and multiplies the volume by 4; -y lets it overwrite outputPath.
                ffmpeg.execute(new String[]
                        {
                                "-y", "-i",inFile1,
                                "-i", inFile2,
                                "-filter_complex","amix=inputs=2:duration=shortest:dropout_transition=2,volume=4",outputPath
                        },new FfmpegCallback());

            }
            catch (FfmpegException e)
            {
                e.printStackTrace();
            }

            return "executed";
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

        }
    }

    public class ScanListener implements MediaScannerConnection.OnScanCompletedListener
    {
        @Override
        public void onScanCompleted(final String path, final Uri uri)
        {
        }
    }
}
