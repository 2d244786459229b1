/*
 * Runs the editor activity under Robolectric and checks its visible behaviour: how the photo sits
 * under the frame, dragging, pinch-zooming and mirroring it, choosing frames from the list and
 * from FramePicker, collapsing the bottom panel, applying filters, swapping the photo through the
 * gallery, saving, and confirming on back. Each test starts from a fresh editor() and follows a
 * user path with clicks and touch events. Results from other activities are passed back to the
 * editor by hand with receiveResult. Checks are made on pixels, matrix values, view state, toasts
 * and started intents.
 */
package global.fakevideocallgirlfriend.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import global.fakevideocallgirlfriend.Galary.GalleryView;
import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.Splash.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static global.fakevideocallgirlfriend.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Pixel colours expected at (10,10) of the frame: FRAME1 is what the editor opens with, FRAME2
     * comes with list item 1 and FRAME3 with picker item 2.
     */
    static final int FRAME1 = Color.rgb(0xC0, 0x39, 0x2B), FRAME2 = Color.rgb(0x27, 0xAE, 0x60), FRAME3 = Color.rgb(0x29, 0x80, 0xB9);

    static Bitmap shown(View view) {
        // Works only for an ImageView holding a BitmapDrawable; any other view fails with
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    static float[] values(Matrix matrix) {
        // Nine-entry array read with the Matrix.MSCALE_X and MTRANS_X style index constants.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void showsThePhotoUnderTheFrameAndMovesZoomsAndMirrorsIt() throws Exception {
        MainActivity main = editor();
        Zoonimageview photo = main.findViewById(R.id.touchimg);
        assertEquals(200, shown(photo).getWidth());
        assertEquals(300, main.findViewById(R.id.save_rel).getWidth());
        // The 300-pixel-wide save area is shown scaled down inside the screen.
        assertTrue(main.findViewById(R.id.frame_rel).getScaleX() < 1);
        Bitmap picture = picture(main.findViewById(R.id.str));
        assertEquals(FRAME1, picture.getPixel(10, 10));
        assertEquals(Color.GREEN, picture.getPixel(250, 300));
        assertEquals(Color.WHITE, picture.getPixel(50, 50));

        float[] start = values(photo.getImageMatrix());
        touch(photo, MotionEvent.ACTION_DOWN, 150, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 200, 220);
        touch(photo, MotionEvent.ACTION_UP, 200, 220);
        float[] moved = values(photo.getImageMatrix());
        // The drag from (150,200) to (200,220) moves the photo by (50,20); the 0.5 tolerance
        // absorbs float rounding.
        assertEquals(start[Matrix.MTRANS_X] + 50, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.5f);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 200);
        // Pointer index 1 is packed into the action bits to report the second finger going down.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
        // The fingers start 100 apart (100 to 200) and end 200 apart (50 to 250), so the scale
        // doubles.
        assertEquals(start[Matrix.MSCALE_X] * 2, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01f);

        click(main.findViewById(R.id.btn_flip));
        // Mirroring negates the x scale and keeps the pinch zoom, giving -2 times the start.
        assertEquals(-start[Matrix.MSCALE_X] * 2, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void framesComeFromTheListAndFromFramePicker() throws Exception {
        MainActivity main = editor();
        View list = main.findViewById(R.id.filter_recycleview);
        click(item(list, 1, R.id.imgeViewGrid));
        assertEquals(FRAME2, shown(main.findViewById(R.id.frameimageview)).getPixel(10, 10));
        // The chosen frame's card takes the primary colour while the others turn transparent.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary),
                ((CardView) item(list, 1, R.id.frame_rel)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((CardView) item(list, 0, R.id.frame_rel)).getCardBackgroundColor().getDefaultColor());

        click(main.findViewById(R.id.downloadbtn));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        assertEquals(2, request.intent.getIntExtra("mode", 0));
        FramePicker picker = Robolectric.buildActivity(FramePicker.class, request.intent).setup().get();
        click(item(picker.findViewById(R.id.frame_list), 2, R.id.imgeViewGrid));
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the editor by hand, just as the system would
        // deliver it.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(FRAME3, shown(main.findViewById(R.id.frameimageview)).getPixel(10, 10));
    }

    @Test
    public void arrowCollapsesAndReopensTheBottomPanel() throws Exception {
        MainActivity main = editor();
        View panel = main.findViewById(R.id.bottmomlayout);
        click(main.findViewById(R.id.btn_arrow));
        // The collapse finishes only after queued work posted for up to a second has run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("up", main.findViewById(R.id.img_arrow).getTag());
        click(main.findViewById(R.id.btn_arrow));
        // Reopening is checked at once, without idling the looper.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("down", main.findViewById(R.id.img_arrow).getTag());
    }

    @Test
    public void filtersShowThePhotoThroughTheChosenFilter() throws Exception {
        MainActivity main = editor();
        Zoonimageview photo = main.findViewById(R.id.touchimg);
        Bitmap original = shown(photo);
        click(main.findViewById(R.id.btn_filter));
        View list = main.findViewById(R.id.filter_recycleview);
        click(item(list, 3, R.id.recycleImage));
        assertEquals(3, Const.selection);
        // A filtered copy replaces the displayed bitmap.
        assertNotSame(original, shown(photo));
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent),
                ((CardView) item(list, 3, R.id.filter_rel)).getCardBackgroundColor().getDefaultColor());
        click(item(list, 0, R.id.recycleImage));
        // Filter 0 brings back the very same bitmap object as the original, not an equal copy.
        assertSame(original, shown(photo));
        assertEquals(Color.TRANSPARENT, ((CardView) item(list, 3, R.id.filter_rel)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void galleryButtonSwapsThePhotoAndResetsTheFilter() throws Exception {
        MainActivity main = editor();
        click(main.findViewById(R.id.btn_filter));
        // A filter is applied first so the test can show that the gallery swap resets it.
        click(item(main.findViewById(R.id.filter_recycleview), 2, R.id.recycleImage));
        click(main.findViewById(R.id.btn_galary));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GalleryView.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.intent.getIntExtra("fromsticker", 0));
        Bitmap small = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        File file = new File(main.getCacheDir(), "other.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code 1 with a path to a 40x60 PNG written to the cache directory.
        shadowOf(main).receiveResult(request.intent, 1, new Intent().putExtra("path", file.getPath()));
        assertEquals(40, shown(main.findViewById(R.id.touchimg)).getWidth());
        assertEquals(0, Const.selection);
    }

    @Test
    public void saveWritesThePictureAndShowsIt() throws Exception {
        MainActivity main = editor();
        // A file in the folder's place: the picture can't be written, and that is what is said.
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        // The non-short-circuit | runs both calls, so the file is created even when mkdirs
        // succeeds.
        assertTrue(folder.getParentFile().mkdirs() | folder.createNewFile());
        click(main.findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        // On failure no viewer activity starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(folder.delete());
        click(main.findViewById(R.id.btn_save));
        // The file name is built from Const.storetime, which the save sets.
        File file = new File(folder, "Img" + Const.storetime + ".png");
        assertTrue(file.exists());
        assertEquals(main.getString(R.string.save_msg), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Saveimageview.class.getName(), next.getComponent().getClassName());
        Saveimageview saved = Robolectric.buildActivity(Saveimageview.class, next).setup().get();
        Bitmap image = shown(saved.findViewById(R.id.saved_img));
        // The saved picture has the full 300-pixel width of the save area, not the scaled-down
        // width on screen.
        assertEquals(300, image.getWidth());
        assertColor(FRAME1, image.getPixel(10, 10));
        assertColor(Color.GREEN, image.getPixel(250, 300));
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        MainActivity main = editor();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        click(main.findViewById(R.id.btn_back));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        // Confirming finishes the editor and starts AdActivity.
        assertEquals(AdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
