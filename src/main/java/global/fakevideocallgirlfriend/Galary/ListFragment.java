/*
 * Lists the device's image folders, each with a sample picture and an image count. getdata runs
 * one grouped media-store query that yields one Data per bucket display name, and the Custom
 * adapter binds those rows into the ListView. Tapping a row shows the folder name in GalleryView's
 * shared header. It then replaces this fragment with a GridFragment for that bucket id, pushed on
 * the back stack so that back returns here.
 */
package global.fakevideocallgirlfriend.Galary;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import global.fakevideocallgirlfriend.Activity.Const;
import global.fakevideocallgirlfriend.R;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {

    ListView bucketlist;


    /**
     * Replaced by getdata's result in onCreateView; the click listener reads rows from this same
     * list.
     */
    ArrayList<Data> data = new ArrayList<Data>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View listView=inflater.inflate(R.layout.listfragment,container,false);

        bucketlist = listView.findViewById(R.id.bucketList);

        // getdata builds an ArrayList, so the cast holds. If it returns null, the adapter reports
        // zero rows.
        data = (ArrayList<Data>) getdata(getContext());

        custom = new Custom(data,getContext());

        bucketlist.setAdapter(custom);

        bucketlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Data e=data.get(i);
                // GalleryView hides this name again when the grid is popped.
                GalleryView.foldername.setVisibility(View.VISIBLE);
                GalleryView.foldername.setText(e.bucketname);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
               // Only the bucket id travels to the grid, which runs its own query.
               ft.replace(R.id.frame, GridFragment.newInstance(e.bucketid));
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Lets GalleryView's back handling pop to this list instead of leaving the screen.
                ft.addToBackStack("tag1");
                ft.commit();

            }
        });
        return listView;
    }

    public List<Data> getdata(final Context context) {


        // The selection text closes the provider's WHERE clause and appends a GROUP BY on the
        // display name. Each folder name then yields one row whose count column is COUNT(1) over
        // its images, and the rows come back sorted by name.
        Cursor cursor =context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
                        {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "COUNT(1) AS " + "count"}
                , "0==0" + ") GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC");

        if (cursor == null) {
            return null;
        }

        Log.i("cursor.getCount()) :", cursor.getCount() + "");

        final List<Data> result = new ArrayList<Data>(cursor.getCount());

        if (cursor.moveToFirst()) {

                do {

                    // The id and path come from one image of the group and serve as the folder's
                    // thumbnail.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    String _uri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    int bucketid = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                    String bucketname = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    int count = cursor.getInt(cursor.getColumnIndex("count"));


                    result.add(new Data(id, _uri, bucketid, bucketname, count));


                } while (cursor.moveToNext());


            }

                // Closed on every path past the null check; an empty result returns an empty list.
                cursor.close();
        return result;
    }

    /**
     * Caches a row's three views in the row's tag, so recycled rows skip the lookups.
     */
    class Holder {
        TextView bucketName;
        ImageView bucketImage;
        TextView imgcount;

    }

    Custom custom;

    public class Custom extends BaseAdapter {
        Context ctx;


        private List<Data> Items;

        public Custom(List<Data> items, Context context) {
            this.ctx = context;
            this.Items = items;

        }

        /**
         * Returns null, after printing the stack trace, when the position is outside the list.
         */
        public Data getDataItem(int position) {
            try {

                return Items.get(position);
            } catch (
                    Exception e) {

                e.printStackTrace();

                return null;


            }
        }

        @Override
        public int getCount() {
            // A null list and an empty list both count as zero rows.
            if (Items != null && !Items.isEmpty()) {
                return Items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return getDataItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // A new row is inflated only when the ListView has none to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.listfragmentadapteritem, null);
                holder = new Holder();

                holder.bucketImage = (ImageView) convertView.findViewById(R.id.bucketImage);
                holder.bucketName = (TextView) convertView.findViewById(R.id.bucketName);
                holder.imgcount = (TextView) convertView.findViewById(R.id.imageCount);
                convertView.setTag(holder);

          } else holder = (Holder) convertView.getTag();

            final Data information = Items.get(position);
            holder.bucketName.setText(information.bucketname);
            holder.imgcount.setText("(" + information.count + ")");
            // Clearing the image keeps a recycled row from showing the previous folder's picture.
            if (information.data == null) holder.bucketImage.setImageDrawable(null);
            else {

                // The path is loaded as a file URI, with a half-size thumbnail shown while the
                // full image loads.
                Glide.with(getActivity()).load("file://" + information.data).thumbnail(0.5f).apply(Const.albumoptionglid).into(holder.bucketImage);

            }

            return convertView;
        }
    }



}
