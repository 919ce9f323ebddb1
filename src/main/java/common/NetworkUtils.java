/*
 * Static helpers the screens share: connectivity checks, store links, installed-package checks,
 * one shared progress dialog, mapping a picked Uri to a file path, and stopping ffmpeg tasks from
 * CommandExecutor. The progress dialog lives in a single static field. showProgress and
 * hideProgress both reach it through runOnMain, so calls from worker threads are posted to the
 * main thread.
 */
package common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import processing.CommandExecutor;

/**
 * Small static helpers the screens share: connectivity, store links, installed apps, one progress
 * dialog, the file path of a picked Uri and the ffmpeg task helpers.
 */
public class NetworkUtils {
    /**
     * Holds at most one dialog. showProgress stores it here and hideProgress resets it to null, so
     * a later show builds a new one for the activity it is given.
     */
    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline.
        return info != null && info.isConnected();
    }

    public static String getPlayStoreUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    /** Opens this app's store page; without a store app a toast says so. */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl(activity.getPackageName()))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shows the one non-cancelable "please wait" dialog over the activity. */
    public static void showProgress(final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A second call while the dialog shows keeps the existing one instead of stacking
                // another.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /** Hides the dialog of showProgress, from any thread; nothing happens when none shows. */
    public static void hideProgress() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (IllegalArgumentException ignored) {
                            // its window is already gone with the activity
                        }
                    }
                    // Cleared even when dismiss threw, so the next showProgress starts afresh.
                    progressDialog = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread; from any other thread it is posted to the
        // main looper, because dialogs must be touched on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The file path behind a file, document or media content Uri, or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; for example, "primary:Music/a.mp3" splits into
            // "primary" and "Music/a.mp3".
            String[] split = documentId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume maps to a path: the external storage directory plus the
                // part after the colon, such as .../Music/a.mp3. Any other volume gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A download id with the raw: prefix holds the path itself; substring(4) drops
                // those four prefix characters.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    // Otherwise the id must be a number that is looked up as a public downloads
                    // entry; a non-numeric id gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // A media document id names the table before the colon and the row after it; for
            // example, "audio:42" queries the audio table with _id=42.
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content Uri is queried directly for its _data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor. A failing query, a missing column or an empty
        // result all give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** True when there is no process or it has ended. */
    public static boolean isProcessCompleted(Process process) {
        return CommandExecutor.isProcessCompleted(process);
    }

    /** Stops a running ffmpeg task; false when there was none to stop. */
    public static boolean killTask(CommandExecutor.Task task) {
        // No task, an already cancelled task, or one whose process has ended all count as nothing
        // to stop.
        if (task == null || task.cancelled || isProcessCompleted(task.process)) {
            return false;
        }
        // The flag is set before destroy, so a repeated call for the same task returns false.
        task.cancelled = true;
        task.process.destroy();
        return true;
    }
}
