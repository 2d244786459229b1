/*
 * Binds a list of drawable resource ids to recycled "stickercategory_item" views; each item's id
 * is its position.
 */
package global.fakevideocallgirlfriend.Subfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import global.fakevideocallgirlfriend.R;

import java.util.ArrayList;

/**
 * Shows sticker drawables (given by resource id) in a list or grid.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so later changes to the list show after notifyDataSetChanged.
     */
    private final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for any
        // position.
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; the layout must contain an ImageView
        // with id sticker_img.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stickercategory_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.sticker_img);
        imageView.setImageResource(stickers.get(position));
        return convertView;
    }
}
