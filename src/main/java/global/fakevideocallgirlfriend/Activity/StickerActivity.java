/*
 * Lists the image assets under "stick/" and sorts them by the digits in their names. It shows them
 * in a grid and, on a tap, broadcasts the tapped position under action "sticker" and closes. The
 * position only means something to a receiver that sorts the same list in the same way.
 */
package global.fakevideocallgirlfriend.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import global.fakevideocallgirlfriend.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows every "stick/" asset, ordered by the number in its name as the editor orders them; a tap
 * sends the "sticker" broadcast with that position and closes.
 */
public class StickerActivity extends Activity {
    /**
     * Starts empty, so the grid shows nothing, instead of failing, when listing the assets throws.
     */
    String[] stickerlist = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        try {
            stickerlist = getAssets().list("stick");
            // Every non-digit is stripped before comparing, so "s2.png" (2) comes before "s10.png"
            // (10), unlike plain string order.
            Arrays.sort(stickerlist, Comparator.comparingInt(name -> Integer.parseInt(name.replaceAll("\\D", ""))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) findViewById(R.id.sticker_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickerlist.length;
            }

            @Override
            public Object getItem(int position) {
                return stickerlist[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // No convertView reuse: each call inflates a fresh view, and that view's root must
                // be an ImageView for the cast to hold.
                ImageView imageView = (ImageView) LayoutInflater.from(StickerActivity.this).inflate(R.layout.stickercategory_item, parent, false);
                imageView.setImageBitmap(MainActivity.getbitmapfromsticker(StickerActivity.this, "stick/" + stickerlist[position]));
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Extra "pos" is the index in the sorted list, not in the raw asset listing.
                sendBroadcast(new Intent("sticker").putExtra("pos", position));
                finish();
            }
        });
    }
}
