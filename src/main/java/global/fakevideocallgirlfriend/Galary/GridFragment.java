/*
 * Shows the images of one media-store bucket as a three-column grid. newInstance stores the bucket
 * id in the arguments. onCreateView reads it and calls get, which queries the content provider for
 * content URIs, newest first. That list goes to RecyclerGridView, which reads it and changes it as
 * shared state. Tapping a cell either returns the photo's path to the caller or opens the frame
 * editor, depending on GalleryView's mode; a long press deletes the photo from the provider and
 * from the list.
 */
package global.fakevideocallgirlfriend.Galary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import global.fakevideocallgirlfriend.Activity.Const;
import global.fakevideocallgirlfriend.Activity.FramePicker;
import global.fakevideocallgirlfriend.R;

import java.util.ArrayList;
import java.util.List;

public class GridFragment extends Fragment {
   RecyclerView grid;
    GridLayoutManager gridLayoutManager;


    /**
     * Holds the bucket id read from the arguments, not a list position.
     */
    int pos;
    public void onResume() {
        super.onResume();
    }
    int width;

   public GridFragment(){

   }
    /**
     * Content URIs for this bucket in display order. The adapter reads and removes entries
     * directly.
     */
    List<Uri> result;

    /**
     * Use this instead of the constructor. The bucket id is kept in the arguments, so a fragment
     * that is recreated after rotation queries the same bucket in onCreateView.
     */
    public static GridFragment newInstance(int pass)
    {
        GridFragment gridFragment=new GridFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("pos",pass);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    public static List<Uri> get(final Context context, int bucketId) {
        Uri artwork_uri=Uri.parse("content://media/external/images/media");
        String[] projection=new String[]{MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media._ID};

        Cursor cursor=context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,"bucket_id = '"+bucketId+"' and "+MediaStore.Images.Media.DATE_TAKEN+" >= 0",null,MediaStore.Images.Media.DATE_ADDED + " DESC");



        if (cursor == null) {
            return null;
        }
        final List<Uri> result = new ArrayList<Uri>(cursor.getCount());
        Log.d("query",cursor.getCount()+"");
        // moveToFirst is false on an empty result, so the loop is skipped.
        if (cursor.moveToFirst()) {

                do {
                Uri _uri = Uri.withAppendedPath(artwork_uri,cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))+"");
                   result.add(_uri);
                }
                while (cursor.moveToNext());
        }
        // Closed on every path past the null check.
        cursor.close();
        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View gridview=inflater.inflate(R.layout.gridfragment,container,false);

                 pos=getArguments().getInt("pos");
                 result=get(getContext(),pos);

        grid=(RecyclerView)gridview.findViewById(R.id.gridbucket);
        // The grid's own size doesn't depend on its items, so changes to the adapter don't
        // relayout the RecyclerView itself.
        grid.setHasFixedSize(true);
        gridLayoutManager=new GridLayoutManager(getContext(),3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        grid.setLayoutManager(gridLayoutManager);
        // Three columns with 10 px gaps, including the outer edges; the arithmetic is in
        // GridSpacingItemDecoration below.
        grid.addItemDecoration(new GridSpacingItemDecoration(3,10,true));
        grid.setAdapter(new RecyclerGridView());

        return gridview;
    }

    /**
     * Splits the spacing across the columns so every inner gap comes out the same width. With
     * includeEdge, the outer margins match it too.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public  GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With 3 columns and spacing 10, integer division gives left/right values of 10/3, 7/6
            // and 4/10 for columns 0 to 2. Each inner gap is 3+7 or 6+4 = 10, and both outer edges
            // are 10.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, columns 0 to 2 get left/right values of 0/7, 3/4 and 6/0. The
                // inner gaps are still 10 and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Only rows after the first get a top gap.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Binds the fragment's result list; every cell is the same square image layout.
     */
    public class RecyclerGridView extends RecyclerView.Adapter<RecyclerGridView.ViewHolder>
    {

        public int getItemViewType(int i) {
            // Each position is its own view type, so RecyclerView never reuses a holder for a
            // different position.
            return i;
        }

        public int getItemCount() {
            return result.size();
        }



        public RecyclerGridView.ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.albumlist, parent, false);

            return new RecyclerGridView.ViewHolder(view);

        }

        public void onBindViewHolder(RecyclerGridView.ViewHolder holder, final int position) {

            DisplayMetrics dis = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dis);
            // The cell side is a third of the screen width minus 20 px; on a 1080 px screen that
            // is 1060 / 3 = 353 px.
            int width = dis.widthPixels-20 ;
            width=width/3;

            holder.imgView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

                Glide.with(getActivity()).load(result.get(position)).apply(Const.albumoptionglid).into(holder.imgView);

            holder.imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mode 1 returns the path with result code 2, and mode 2 returns it with
                    // result code 1. Any other mode opens the frame editor with the path and mode
                    // 0.
                    if(((GalleryView)getActivity()).getFromWhere()==1){
                        Intent resultIntent = new Intent();

                        resultIntent.putExtra("path", Const.getPath(result.get(position),getActivity()));
                        getActivity().setResult(2, resultIntent);
                        getActivity().finish();
                    }
                    else if(((GalleryView)getActivity()).getFromWhere()==2){
                        Intent resultIntent = new Intent();

                        resultIntent.putExtra("path", Const.getPath(result.get(position),getActivity()));
                        getActivity().setResult(1, resultIntent);
                        getActivity().finish();


                    }
                    else {

                        Intent mIntent = new Intent(getActivity(), FramePicker.class);
                        mIntent.putExtra("picture", Const.getPath(result.get(position),getActivity()));
                        mIntent.putExtra("mode", 0);
                        startActivity(mIntent);
                        getActivity().finish();
                    }

                }

            });
            holder.imgView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    // result holds this grid's rows in the order shown, built by get().
                    Uri imageUri = result.get(position);

                    // The provider row is deleted first, then the same entry is dropped from the
                    // list.
                    getActivity().getContentResolver().delete(imageUri,null,null);
                    result.remove(position);
                    // A full refresh rebinds every visible cell, so the positions their listeners
                    // captured follow the shifted list.
                    notifyDataSetChanged();

                    // The long press is consumed, so no click follows it on the deleted photo.
                    return true;
                }
            });


        }



        /**
         * Caches the image view found in the albumlist layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imgView;


            public ViewHolder(View itemView) {
                super(itemView);

                imgView = (ImageView) itemView.findViewById(R.id.albumimages);



            }
        }
    }



}
