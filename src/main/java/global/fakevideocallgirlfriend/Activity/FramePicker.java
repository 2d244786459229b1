package global.fakevideocallgirlfriend.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.wheelpicker.Frameadapter_horizontal;

import java.io.IOException;

/**
 * The frame chooser. Mode 0 (from the gallery, with the photo in "picture") opens the editor with
 * the chosen frame; mode 2 (from the editor) hands the chosen frame back as "pathposition".
 */
public class FramePicker extends Activity implements Frameadapter.Framesetinterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_picker);
        try {
            // If listing fails, framethumbpath keeps its previous value, which is null when no
            // earlier listing succeeded.
            Const.framethumbpath = getAssets().list("framethumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.frame_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Intent mode 2 maps to adapter mode 1; any other value, or no extra, maps to 0.
        int mode = getIntent().getIntExtra("mode", 0) == 2 ? 1 : 0;
        recyclerView.setAdapter(new Frameadapter_horizontal(this, mode, Const.framethumbpath,
                getIntent().getStringExtra("picture"), null, layoutManager, recyclerView));
    }

    @Override
    public void setframe(String frame) {
        // Reached only through the adapter's callback. The caller reads the chosen file name from
        // "pathposition".
        setResult(RESULT_OK, new Intent().putExtra("pathposition", frame));
        finish();
    }
}
