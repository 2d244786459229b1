package global.fakevideocallgirlfriend.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.RequestOptions;

/**
 * State shared by every screen: the chosen frame and filter, the last saved image and the text
 * style that TextDraw reads.
 */
public class Const {
    public static int frameselect = 0;
    // File names in assets "framethumb/", filled by FramePicker.
    public static String[] framethumbpath;
    public static int selection = 0;
    /**
     * Saveimageview builds its file name "Img" + storetime + ".png" from this, so it must be set
     * before that screen opens.
     */
    public static long storetime;
    public static String[] gridColor = {"#000000", "#FFFFFF", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#009688", "#4CAF50", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"};
    public static RequestOptions albumoptionglid = new RequestOptions().centerCrop();

    public static boolean shadow, underline, bold, bolditalic, italic;
    public static Typeface textfont;
    public static int textcolor = Color.BLACK;

    /**
     * "frame1.jpg" gives "frame1"; a name without a dot is returned as it is.
     */
    public static String removeExtension(String name) {
        // Only the last dot counts: "a.b.png" gives "a.b".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not the activity's, and truncates. Example: 1 dp at
        // density 2.625 gives 2 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The file path of a media content Uri, read from its _data column, or null when the media
     * store has no such row.
     */
    public static String getPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read; an empty result gives null.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
