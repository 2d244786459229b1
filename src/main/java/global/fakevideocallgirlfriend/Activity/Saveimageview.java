/*
 * Builds the saved file's path from the app-name folder in external storage and Const.storetime,
 * then shows that file. storetime must still hold the value the image was saved under; otherwise
 * decodeFile gives null and nothing is shown.
 */
package global.fakevideocallgirlfriend.Activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import global.fakevideocallgirlfriend.R;

import java.io.File;

/**
 * Shows the image that the editor has just saved.
 */
public class Saveimageview extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimageview);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name),
                "Img" + Const.storetime + ".png");
        ((ImageView) findViewById(R.id.saved_img)).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
