/*
 * Hosts the photo picker. It loads an interstitial ad, reads the caller's mode from the
 * "fromsticker" extra, and, where runtime permissions apply, asks for storage read access before
 * building anything. Once access is allowed, initialize puts a ListFragment of folders in the
 * frame, and choosing a folder pushes a GridFragment onto the back stack. The static foldername
 * view is shared with ListFragment, which shows it when a folder opens; both back paths hide it
 * again when they pop back to the list. GridFragment calls getFromWhere to decide what a tapped
 * photo does.
 */
package global.fakevideocallgirlfriend.Galary;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.Splash.AdActivity;

public class GalleryView extends FragmentActivity {

    /**
     * Set only on API 16 and up. Below that no runtime request is made and it stays null.
     */
    String[] permissions;
    /**
     * Static so ListFragment can reach it without a reference to this activity. It holds the view
     * from the most recently initialized instance.
     */
    static TextView foldername;
    RelativeLayout backButton;
    /**
     * GridFragment treats 1 and 2 as pick-and-return requests. Any other value, including 0 from a
     * missing key, opens the frame editor.
     */
    public int fromWhere;

    public void requestpermission() {
        // Request code 1 is the only code that onRequestPermissionsResult handles itself.
        ActivityCompat.requestPermissions(this,
                permissions, 1);
    }

    /**
     * Shows the same short toast once for each started 2000 ms of duration and schedules a single
     * cancel after duration ms. For example, 5000 makes toasts at i = 0, 2000 and 4000, while a
     * duration of 0 or less shows nothing.
     */
    public void showAToast(final int duration, final String st) {
        final Toast[] toast = {null};
        Handler handler = null;
        int i = 0;
        while (i < duration) {
            toast[0] = Toast.makeText(this, st, Toast.LENGTH_SHORT);
            toast[0].show();
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this runs the loop has finished, so toast[0] is the last
                        // toast created.
                        toast[0].cancel();
                    }
                }, duration);
            }
            i += 2000;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public GalleryView() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galaryview);

        // The ad object must exist before loadAdmobAd, which dereferences mInterstitialAdMob
        // without a null check.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        // A missing key reads as 0, which sends picked photos to the frame editor.
        fromWhere = getIntent().getExtras().getInt("fromsticker");



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Before API 23 storage access is granted at install, so the list is built at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                initialize();
            else if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED)
                initialize();
            else requestpermission();
        } else initialize();
    }

    public void initialize() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        // After rotation the frame already holds the restored fragment, so no list is stacked on it.
        if (fm.findFragmentById(R.id.frame) == null)
         ft.add(R.id.frame, new ListFragment());

        ft.commit();


        foldername = (TextView) findViewById(R.id.foldername);
        // Hidden while the folder list is showing; ListFragment reveals it with the chosen
        // folder's name.
        foldername.setVisibility(View.INVISIBLE);

        backButton = (RelativeLayout) findViewById(R.id.btn_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager manager = getSupportFragmentManager();
                // Pops an open grid back to the folder list. From the list itself this button only
                // finishes, without opening the ad screen that onBackPressed starts.
                if (manager.getBackStackEntryCount() > 0) {

                    manager.popBackStack();
                    foldername.setVisibility(View.INVISIBLE);
                } else finish();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // an empty result (interrupted request) counts as denied
                boolean isPermitted = grantResults.length > 0;
                for (int a : grantResults) {
                    if (a != PackageManager.PERMISSION_GRANTED) {
                        isPermitted = false;
                        break;
                    }
                }
                // Denial shows a dialog that can only be closed with its button, and the button
                // asks again. The screen therefore stays until access is granted.
                if (!isPermitted) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setMessage("ASS").setTitle("ppp");
                    alert.setPositiveButton("Okk", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestpermission();
                        }
                    });
                    alert.show();
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initialize();
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // A back-stack entry means a folder grid is open, so back returns to the list and hides
        // the folder name.
        if (fm.getBackStackEntryCount() > 0) {

            fm.popBackStack();
            foldername.setVisibility(View.INVISIBLE);
        } else {

            // At the folder list, leaving opens AdActivity before this activity finishes.
            startActivity(new Intent(this,AdActivity.class));
            finish();
        }
    }





    public int getFromWhere() {
        return fromWhere;
    }

    /**
     * Created in onCreate before the first load and reused for every later load.
     */
    private InterstitialAd mInterstitialAdMob;



    public InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // Loads the next ad as soon as one is dismissed, so a later show finds it ready.
                loadAdmobAd();
            }
        });
        return interstitial;
    }


    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    public void showAdmobInterstitial() {
        // Does nothing while no ad has finished loading.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


}
