/*
 * Shows frame thumbnails from the "framethumb/" asset folder in a RecyclerView and highlights the
 * item whose index equals the shared static Const.frameselect. In mode 0, a tap opens MainActivity
 * with the path and the chosen thumbnail name. In mode 1, a tap near either visible edge nudges
 * the list by one item. It then hands the name to the host activity through
 * Frameadapter.Framesetinterface and rebinds the items. Every tap stores its position in
 * Const.frameselect, so the highlight follows the last choice.
 */
package global.fakevideocallgirlfriend.wheelpicker;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import global.fakevideocallgirlfriend.Activity.Const;
import global.fakevideocallgirlfriend.Activity.Frameadapter;
import global.fakevideocallgirlfriend.Activity.MainActivity;
import global.fakevideocallgirlfriend.R;

public class Frameadapter_horizontal extends RecyclerView.Adapter<Frameadapter_horizontal.MyViewHolder> {

    String path;
    /**
     * Thumbnail file names inside the framethumb asset folder; the array length is the item count.
     */
    String[] framethumb;
    Activity activity;
    ImageView imageView;
    int mode = 0;
    int paddingPixel = 0;
    RecyclerView recyclerView;
    LinearLayoutManager horizontalLayoutManagaer;
    Frameadapter.Framesetinterface framesetinterface;

    /**
     * In mode 1 the activity must implement Frameadapter.Framesetinterface, or the cast throws
     * ClassCastException. The layout manager and RecyclerView are kept only in mode 1, and only
     * mode 1 clicks use them.
     */
    public Frameadapter_horizontal(Activity activity, int mode, String[] frams, String path, ImageView image, LinearLayoutManager horizontalLayoutManagaer, RecyclerView recyclerView) {
        this.activity = activity;
        this.mode = mode;
        framethumb = frams;
        this.path = path;
        imageView = image;
        if (mode == 1) {
            framesetinterface = (Frameadapter.Framesetinterface) activity;
            this.recyclerView = recyclerView;
            this.horizontalLayoutManagaer = horizontalLayoutManagaer;
        }

        // Converts 3 dp to pixels for the selection border: density 2.0 gives 6 px, and the int
        // cast truncates, so 1.5 gives 4.
        final float scale = activity.getResources().getDisplayMetrics().density;
        paddingPixel = (int) (3 * scale);
    }

    @Override
    public Frameadapter_horizontal.MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_adapter_item_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myHolder, int position) {
        // Clears colour and padding first because a recycled holder may still carry the highlight
        // of an earlier selected item.
        myHolder.rel.setCardBackgroundColor(0);
        myHolder.rel.setContentPadding(0, 0, 0, 0);
        if (position == Const.frameselect) {
            myHolder.rel.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            myHolder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        }
        // If the asset cannot be opened, the item shows no image and the stack trace is printed.
        myHolder.imageView.setImageBitmap(MainActivity.getbitmapfromsticker(activity, "framethumb/" + framethumb[position]));
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("path", path);
                    i.putExtra("pathposition", framethumb[position]);
                    activity.startActivity(i);
                } else {
                    int firstPosition=horizontalLayoutManagaer.findFirstVisibleItemPosition();
                    int lastPosition=horizontalLayoutManagaer.findLastVisibleItemPosition();

                    // The pre-increment and pre-decrement also count the second item in from each
                    // edge. With items 4 to 9 visible, taps on 4 or 5 scroll toward 3, and taps on
                    // 8 or 9 scroll toward 10. Position 0 has no item before it, so it does not
                    // scroll.
                    if(position==firstPosition || position== ++firstPosition) {
                        if (position != 0)
                            recyclerView.smoothScrollToPosition(position - 1);
                    }
                    else if(position==lastPosition || position== --lastPosition)
                    {
                        recyclerView.smoothScrollToPosition(position+1);
                    }
                    framesetinterface.setframe(framethumb[position]);
                    // Rebinds all items so the border moves to the newly chosen frame.
                    notifyDataSetChanged();
                }
                Const.frameselect = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return framethumb.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public CardView rel;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imgeViewGrid);
            rel = view.findViewById(R.id.frame_rel);
        }
    }

    public interface Framesetinterface {
        void setframe(int position);
    }
}
