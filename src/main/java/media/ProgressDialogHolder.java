package media;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The merge progress dialog of U_MergeAudio and its text.
 */
public class ProgressDialogHolder {
    public Context context;
    public TextView progressText;
    public AlertDialog dialog;

    public ProgressDialogHolder(Context context) {
        this.context = context;
    }
}
