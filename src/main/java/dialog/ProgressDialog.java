/*
 * Wraps the platform progress dialog so callers set it up once through Builder and then only
 * update it. The constructor copies every Builder field into a horizontal-style dialog. After
 * that, only setMessage and setProgress change it. show and dismiss check isShowing first, so
 * calling either twice does nothing the second time.
 */
package dialog;

import android.content.Context;

/**
 * A modal progress dialog with a message and a horizontal bar from 0 to maxProgress, set up through its Builder's
 * fields.
 */
public class ProgressDialog {

    /**
     * Plain settings holder that only the constructor reads, so changing a field after the dialog
     * is built has no effect. Defaults are a maximum of 100 and cancelable both by back and by
     * outside touch.
     */
    public static class Builder {
        public final Context context;
        public String message;
        public boolean horizontalIndeterminate;
        public boolean indeterminate;
        public int progress;
        public int maxProgress = 100;
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private final android.app.ProgressDialog dialog;

    public ProgressDialog(Builder builder) {
        dialog = new android.app.ProgressDialog(builder.context);
        dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        // Either flag makes the bar indeterminate, while the style stays horizontal in both cases.
        dialog.setIndeterminate(builder.indeterminate || builder.horizontalIndeterminate);
        dialog.setMax(builder.maxProgress);
        // a negative progress means not started yet
        dialog.setProgress(Math.max(0, builder.progress));
        dialog.setMessage(builder.message);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setProgress(int progress) {
        // Clamps into 0..max, so with max 100 a value of 150 shows 100 and -5 shows 0.
        dialog.setProgress(Math.max(0, Math.min(progress, dialog.getMax())));
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
