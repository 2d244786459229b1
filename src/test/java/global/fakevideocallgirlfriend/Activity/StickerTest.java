/*
 * Runs the editor under Robolectric and checks its stickers: a gallery photo added as a bitmap
 * sticker, sticker sets from the list and from StickerActivity, choosing, moving, flipping,
 * rotating and deleting bitmap stickers, clearing the selection by tapping the background, and the
 * drawn StickerImageView stickers. Stickers are added to rel_frame in order, so the later one lies
 * on top and receives touches first. Edit mode is read from pixels: a red delete icon drawn at a
 * sticker's top-left corner means the sticker is selected.
 */
package global.fakevideocallgirlfriend.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import global.fakevideocallgirlfriend.Galary.GalleryView;
import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.Subfile.StickerImageView;
import global.fakevideocallgirlfriend.sticker.library.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static global.fakevideocallgirlfriend.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Adds the photo as a sticker the way right_btn does; it sits at (83,100)-(217,300) in rel_frame. */
    static StickerView photoSticker(MainActivity main) throws Exception {
        click(main.findViewById(R.id.right_btn));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The photo comes back to the editor with result code 2, while the gallery swap in the
        // editor tests uses 1.
        assertEquals(2, request.requestCode);
        assertEquals(GalleryView.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.intent.getIntExtra("fromsticker", 0));
        shadowOf(main).receiveResult(request.intent, 2, new Intent().putExtra("path", photo("Camera", 1, 5, Color.GREEN)));
        idle();
        ViewGroup frame = main.findViewById(R.id.rel_frame);
        // The newest sticker is the last child of rel_frame.
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The sliders of the sticker panel. */
    static ViewGroup sliders(MainActivity main) {
        // Child 1 of the panel holds one row per slider.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.seekbarlayout)).getChildAt(1);
    }

    static SeekBar slider(MainActivity main, int row) {
        // In each row the SeekBar is child 1.
        return (SeekBar) ((ViewGroup) sliders(main).getChildAt(row)).getChildAt(1);
    }

    @Test
    public void photoBecomesAStickerWithOpacityAndShadow() throws Exception {
        MainActivity main = editor();
        StickerView sticker = photoSticker(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sticker_opt).getVisibility());
        // A photo sticker gets two slider rows, while a sticker from a set gets one.
        assertEquals(2, sliders(main).getChildCount());
        assertEquals(Color.GREEN, picture(sticker).getPixel(200, 250));
    }

    @Test
    public void stickerSetsAddFromTheListAndFromStickerActivity() throws Exception {
        MainActivity main = editor();
        // The category adapter is filled asynchronously, so the test waits for it.
        await(() -> main.stickercategoryadaper != null);
        click(main.findViewById(R.id.btn_add));
        View list = main.findViewById(R.id.filter_recycleview);
        assertSame(main.stickercategoryadaper, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter());
        assertArrayEquals(new String[]{"s1.png", "s2.png", "s3.png", "s12.png"}, main.stickerlist);
        click(item(list, 0, R.id.sticker_img));
        ViewGroup frame = main.findViewById(R.id.rel_frame);
        assertEquals(1, frame.getChildCount());
        assertEquals(1, sliders(main).getChildCount());
        assertEquals(Color.rgb(0xF0, 0x62, 0x92), picture(frame).getPixel(150, 200));

        click(main.findViewById(R.id.downloadbtn));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), intent.getComponent().getClassName());
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        GridView grid = stickers.findViewById(R.id.sticker_grid);
        assertEquals(4, grid.getCount());
        // Item 3 is the fourth entry of stickerlist.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        assertTrue(stickers.isFinishing());
        // Choosing in StickerActivity adds to the same rel_frame and finishes that activity.
        assertEquals(2, frame.getChildCount());
        assertEquals(Color.rgb(0xFF, 0xD5, 0x4F), picture(frame).getPixel(150, 200));
    }

    @Test
    public void tappedStickerIsEditedAlone() throws Exception {
        MainActivity main = editor();
        ViewGroup frame = main.findViewById(R.id.rel_frame);
        StickerView first = photoSticker(main);
        StickerView second = photoSticker(main);
        // Both stickers are stacked at (83,100)-(217,300); the top one, the second, takes the drag
        // and moves 100 down to (83,200)-(217,400).
        touch(frame, MotionEvent.ACTION_DOWN, 150, 200);
        touch(frame, MotionEvent.ACTION_MOVE, 150, 300);
        touch(frame, MotionEvent.ACTION_UP, 150, 300);
        assertSame(second, MainActivity.mCurrentView);
        // Point (150,150) now hits only the first sticker, which becomes the current view.
        assertTrue(tap(frame, 150, 150));
        assertSame(first, MainActivity.mCurrentView);
        // 10 pixels left of the first sticker's top-left corner at (83,100) lies inside its red
        // delete icon, so it is in edit; the second sticker's matching point stays empty.
        assertEquals(Color.RED, picture(first).getPixel(73, 100));
        assertEquals(0, picture(second).getPixel(73, 200));

        slider(main, 0).setProgress(100);
        assertEquals(100, first.getalpha());
        slider(main, 1).setProgress(20);
        assertEquals(20, first.getprogress());
        slider(main, 0).setProgress(255);
        // The sliders are reset so the pixel checks below see the sticker at full opacity and
        // without shadow.
        slider(main, 1).setProgress(0);

        assertEquals(Color.WHITE, picture(first).getPixel(100, 120));
        click(main.findViewById(R.id.btn_fliph));
        assertEquals(Color.GREEN, picture(first).getPixel(100, 120));
        click(main.findViewById(R.id.btn_fliph));
        click(main.findViewById(R.id.btn_flipv));
        assertEquals(Color.GREEN, picture(first).getPixel(100, 120));
        click(main.findViewById(R.id.btn_rotate));
        // A 90 degree turn about the centre (150,200) makes the sticker span about
        // (50,133)-(250,267), which leaves (100,120) empty.
        assertEquals(0, picture(first).getPixel(100, 120));

        click(main.findViewById(R.id.btn_delete));
        assertEquals(-1, frame.indexOfChild(first));
        click(main.findViewById(R.id.btn_sticker_arrow));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sticker_opt).getVisibility());
        // (150,250) lies on the moved second sticker, which selects it and shows the panel again.
        tap(frame, 150, 250);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sticker_opt).getVisibility());
        // (83,200) is the second sticker's top-left corner, where its delete icon sits.
        tap(frame, 83, 200);
        assertEquals(-1, frame.indexOfChild(second));
    }

    @Test
    public void touchOnTheBackgroundClearsTheSelection() throws Exception {
        MainActivity main = editor();
        StickerView sticker = photoSticker(main);
        tap(main.findViewById(R.id.rel_frame), 10, 10);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sticker_opt).getVisibility());
        // The top-left corner no longer shows a delete icon, so the sticker is out of edit.
        assertEquals(0, picture(sticker).getPixel(73, 100));
    }

    @Test
    public void drawnStickersMoveResizeAndDelete() throws Exception {
        MainActivity main = editor();
        click(main.findViewById(R.id.btn_sticker));
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.stickers_list)).getChildAt(0);
        // The first row of the drawn stickers list has 18 entries.
        assertEquals(18, row.getChildCount());
        click(row.getChildAt(0));
        click(row.getChildAt(1));
        idle();
        ViewGroup frame = main.findViewById(R.id.rel_frame);
        StickerImageView first = (StickerImageView) frame.getChildAt(0), second = (StickerImageView) frame.getChildAt(1);
        touch(frame, MotionEvent.ACTION_DOWN, 60, 60);
        touch(frame, MotionEvent.ACTION_MOVE, 60, 260);
        touch(frame, MotionEvent.ACTION_UP, 60, 260);
        // The later sticker lies on top, so it takes the drag at (60,60) and moves down 200.
        assertEquals(200, second.getTranslationY(), 0.5f);
        tap(frame, 60, 60);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        // Child 1 of each StickerImageView is visible only on the selected one.
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());

        touch(frame, MotionEvent.ACTION_DOWN, 110, 110);
        touch(frame, MotionEvent.ACTION_MOVE, 160, 160);
        // The scale is read during the move, before the finger lifts.
        assertTrue(first.getScaleX() > 1.5f);
        touch(frame, MotionEvent.ACTION_UP, 160, 160);
        // Child 2 of the sticker removes it from rel_frame.
        first.getChildAt(2).performClick();
        assertEquals(-1, frame.indexOfChild(first));
    }
}
