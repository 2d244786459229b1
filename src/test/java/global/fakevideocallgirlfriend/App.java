package global.fakevideocallgirlfriend;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import global.fakevideocallgirlfriend.Activity.FramePicker;
import global.fakevideocallgirlfriend.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: photos in the media store stand-in, the editor opened as the app
 * opens it, clicks, touches and pictures of views.
 */
public class App {

    public static void media() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a 200x300 photo of the colour, its top-left quarter white, and adds it to the media
     * store; returns its path.
     */
    public static String photo(String bucket, int bucketId, long added, int color) throws IOException {
        // The white rectangle covers 0..100 by 0..150, half of each side. The lower right keeps
        // the photo's colour, which GalleryTest samples at three quarters.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(0, 0, 100, 150, white);
        // The name is bucket plus added, so two photos with the same bucket and time would share
        // one file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), bucket + added + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // One value serves as both taken and added time, so ordering by either gives the same
        // order.
        values.put(MediaStore.Images.Media.DATE_TAKEN, added);
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * The editor as the app opens it: FramePicker in mode 0 with a green photo, its first frame
     * tapped.
     */
    public static MainActivity editor() throws IOException {
        media();
        String path = photo("Camera", 1, 100, Color.GREEN);
        FramePicker picker = Robolectric.buildActivity(FramePicker.class,
                new Intent().putExtra("picture", path).putExtra("mode", 0)).setup().get();
        // Lets FramePicker bind its frame list before item() looks up position 0.
        idle();
        click(item(picker.findViewById(R.id.frame_list), 0, R.id.imgeViewGrid));
        // Builds the editor from the intent that FramePicker started, as the app would launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, for two seconds at most, as work off the main thread ends. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks before each sleep: 100 rounds of 20 ms is two seconds at most. It returns quietly
        // on timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    public static void click(View view) {
        // The looper is idled after the click, so posted work is done before the next assertion.
        view.performClick();
        idle();
    }

    /** The view with that id in the item at a position of a RecyclerView. */
    public static View item(View recyclerView, int position, int id) {
        idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // fails here with a NullPointerException.
        return ((RecyclerView) recyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Sends one touch event to the view; xy holds a pair of coordinates per pointer. */
    public static boolean touch(View view, int action, float... xy) {
        // Each pointer takes a pair of values; an odd trailing value is dropped. Pointer ids run
        // 0..n-1 in order, matching the index bits callers put into ACTION_POINTER_DOWN.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both event times are 0; precision is 1 on each axis.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
        return taken;
    }

    /** A tap: down and up at one point. */
    public static boolean tap(View view, float x, float y) {
        // Only the down event decides the result, since that is where a view claims the gesture.
        boolean taken = touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    /** Colours as a JPEG keeps them: each channel within 8. */
    public static void assertColor(int expected, int actual) {
        // Alpha is not compared; the failure message shows the actual colour in hex.
        org.junit.Assert.assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }

    public static Bitmap picture(View view) {
        // The view must be laid out already, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
