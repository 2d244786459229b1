package global.fakevideocallgirlfriend.Splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import global.fakevideocallgirlfriend.Galary.GalleryView;
import global.fakevideocallgirlfriend.R;

/**
 * The launcher and home screen; its start button opens the gallery to pick a photo to frame.
 */
public class AdActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GalleryView is opened with "fromsticker" set to 0.
                startActivity(new Intent(AdActivity.this, GalleryView.class).putExtra("fromsticker", 0));
            }
        });
    }
}
