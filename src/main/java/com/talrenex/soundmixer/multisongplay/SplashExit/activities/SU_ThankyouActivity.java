/*
 * Runs the exit screen: it animates the bottom bar, shows a native banner ad and blocks the Back
 * key. onClick is the one handler for this screen's buttons and branches on the view id. Share
 * writes the launcher icon to the external cache as a PNG and shares it with a store link. No
 * returns to SU_FirstSplashActivity, Yes closes the task's activities, Rate opens the store page,
 * and More opens the ad manager's account link.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdManager2;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.io.FileOutputStream;

import androidx.appcompat.app.AppCompatActivity;

public class SU_ThankyouActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keeps the URI from the last share action.
     */
    public Uri sharedImageUri;
    public LinearLayout bottomLayout;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.su_activity_thankyou);
        bottomLayout = (LinearLayout) findViewById (R.id.ll_bottom);
        Animation animBookmovingUpDown2 = AnimationUtils.loadAnimation (this, R.anim.su_exit_bottom_to_left);
        // setAnimation starts the animation when the view is next drawn, not immediately.
        bottomLayout.setAnimation (animBookmovingUpDown2);
        AdManager2 instance = AdManager2.getInstance(this);
        ViewGroup nativeContainer = findViewById(R.id.native_container);
        // Uses a fixed slot of the AdMob native id array, with the container from this layout as
        // the parent.
        instance.showNativeBanner(nativeContainer, "FFFFFF", "3", AdManager2.adMobNativeIds[3], "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId ()) {
            case R.id.iv_share:
                Bitmap icon = BitmapFactory.decodeResource (getResources (), R.mipmap.ic_launcher);

                // The file name is fixed, so each share overwrites the previous image in the
                // external cache directory.
                File file = new File (getExternalCacheDir () + "/image.png");
                try (FileOutputStream out = new FileOutputStream (file)) {
                    icon.compress (Bitmap.CompressFormat.PNG, 100, out);
                    out.flush ();
                } catch (Exception e) {
                    // Any failure while writing is rethrown unchecked, so the share chooser is
                    // never opened.
                    throw new RuntimeException (e);
                }
                Intent shareIntent = new Intent (Intent.ACTION_SEND);
                shareIntent.setType ("image/*");
                shareIntent.putExtra (Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName ());
                Uri imageUri;
                // From API 23, a content URI is built with the authority "<package>.provider",
                // which a FileProvider declared in the manifest must match. Older versions share a
                // plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile (this, getPackageName () + ".provider", file);
                } else {
                    imageUri = Uri.fromFile (file);
                }
                sharedImageUri = imageUri;
                shareIntent.putExtra (Intent.EXTRA_STREAM, imageUri);
                startActivity (Intent.createChooser (shareIntent, "Share Image using"));
                break;

            case R.id.ty_no:
                startActivity (new Intent (SU_ThankyouActivity.this, SU_FirstSplashActivity.class));
                finish ();
                break;

            case R.id.ty_yes:
                // Finishes this activity and every activity below it in the task that has the same
                // affinity.
                finishAffinity ();
                break;

            case R.id.iv_rate:
                // The market: scheme needs an installed store app to handle it. If none exists,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse (new StringBuilder ().append ("market://details?id=").append (getPackageName ()).toString ());
                Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
                try {
                    startActivity (goToMarket);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText (this, "You don't have Google Play installed", Toast.LENGTH_LONG).show ();
                }
                break;

            case R.id.iv_more:
                // The network is checked twice. A null accountLink and any exception from parsing
                // or launching also end in the same connection toast.
                if (NetworkUtils.isNetworkAvailable (SU_ThankyouActivity.this)) {
                    try {
                        if (NetworkUtils.isNetworkAvailable (SU_ThankyouActivity.this)) {
                            if (AdManager2.getInstance (this).accountLink != null) {
                                String alink = AdManager2.getInstance (this).accountLink;
                                Uri uri1 = Uri.parse (alink);
                                Intent i = new Intent (Intent.ACTION_VIEW, uri1);
                                startActivity (i);
                            } else {
                                Toast.makeText (SU_ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show ();
                            }
                        } else {
                            Toast.makeText (SU_ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show ();
                        }
                    } catch (Exception e) {
                        Toast.makeText (SU_ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show ();
                    }
                } else {
                    Toast.makeText (SU_ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show ();
                }
                break;
        }
    }
}
