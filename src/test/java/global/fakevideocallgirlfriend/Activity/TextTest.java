/*
 * Drives the editor's text stickers under Robolectric. Each test opens MainActivity through
 * App.editor, adds text through the input dialog, and then works the text panel, touch gestures on
 * the str view, or saving. The helpers type and text act on the latest dialog that ShadowDialog
 * knows of, so each must run right after the click that opened it. text returns the last entry of
 * main.textDrawArrayList, which relies on new stickers being appended. Drawn output is checked by
 * counting dark pixels, which works because the editor's photo is green and never counts as dark.
 */
package global.fakevideocallgirlfriend.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static global.fakevideocallgirlfriend.App.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /** Types the text into the open input dialog and saves it. */
    static Dialog type(String text) {
        // Takes the most recently shown dialog, so no other dialog may open between the click that
        // showed the input dialog and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        click(dialog.findViewById(R.id.okay));
        return dialog;
    }

    /** Opens the dialog with btn_text and adds a text sticker; it sits centred in str. */
    static TextSticker text(MainActivity main, String text) {
        click(main.findViewById(R.id.btn_text));
        type(text);
        // The newest sticker is the list's last entry. If the dialog rejected the text, the list
        // stays empty and this throws IndexOutOfBoundsException.
        return main.textDrawArrayList.get(main.textDrawArrayList.size() - 1);
    }

    /**
     * Counts pixels in the half-open box x in [left, right) and y in [top, bottom) whose red,
     * green and blue are all below 80. Black (0,0,0) counts, but the editor's green photo (green
     * 255) never does. A box reaching past the bitmap makes getPixel throw.
     */
    static int dark(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int c = bitmap.getPixel(x, y);
                count += Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80 ? 1 : 0;
            }
        }
        return count;
    }

    static boolean highlighted(MainActivity main, int id) {
        // The check passes only when the icon's filter equals a MULTIPLY filter in the accent
        // colour, so an icon tinted another way or left untinted reads as not highlighted.
        PorterDuffColorFilter accent = new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        return accent.equals(((ImageView) main.findViewById(id)).getColorFilter());
    }

    @Test
    public void textButtonAddsADefaultTextSticker() throws Exception {
        MainActivity main = editor();
        click(main.findViewById(R.id.btn_text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hello!", ((EditText) dialog.findViewById(R.id.edittext)).getText().toString());
        click(dialog.findViewById(R.id.okay));
        assertFalse(dialog.isShowing());
        TextSticker sticker = main.textDrawArrayList.get(0);
        assertEquals("Hello!", sticker.getText());
        assertEquals(main.getResources().getStringArray(R.array.FontFamily)[0], sticker.getFontName());
        assertEquals(Color.BLACK, sticker.getColor());
        assertEquals(255, sticker.getAlpha());
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.getAlignment());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textStickerOperationLayout).getVisibility());
        // More than 50 dark pixels in the box 60..240 by 160..240 shows that the default black
        // text was actually drawn onto the view.
        assertTrue(dark(picture(main.findViewById(R.id.str)), 60, 160, 240, 240) > 50);
    }

    @Test
    public void emptyTextShowsAnErrorAndKeepsTheDialog() throws Exception {
        MainActivity main = editor();
        click(main.findViewById(R.id.btn_text));
        // Text of spaces alone is rejected like empty text: the dialog stays open, the field shows
        // the error, and no sticker is added.
        Dialog dialog = type("  ");
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.et_error), ((EditText) dialog.findViewById(R.id.edittext)).getError().toString());
        assertTrue(main.textDrawArrayList.isEmpty());
    }

    @Test
    public void panelSetsFontStyleAlignmentColourAndOpacity() throws Exception {
        MainActivity main = editor();
        TextSticker sticker = text(main, "Hello!");
        click(main.findViewById(R.id.fontStyleTab));
        // Tapping item 1 of the font list picks FontFamily[1], so list positions follow the array
        // order.
        click(item(main.findViewById(R.id.rvListandFont), 1, R.id.textStyle));
        assertEquals(main.getResources().getStringArray(R.array.FontFamily)[1], sticker.getFontName());

        click(main.findViewById(R.id.listTab));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLayout).getVisibility());
        assertTrue(highlighted(main, R.id.txt_normal));
        // Each row pairs a style button with the icon that shows its state. The loop ends on
        // Normal, which leaves Normal highlighted again.
        int[][] styles = {{R.id.txtBold, R.id.txt_bold}, {R.id.txtItalic, R.id.txt_italic},
                {R.id.txtBoldItalic, R.id.txt_bolditalic}, {R.id.txtNormal, R.id.txt_normal}};
        for (int[] style : styles) {
            click(main.findViewById(style[0]));
            for (int[] other : styles) {
                // other == style compares row references, so it is true only for the row just
                // clicked. Exactly one style icon may be highlighted at a time.
                assertEquals(other == style, highlighted(main, other[1]));
            }
        }
        click(main.findViewById(R.id.txtBold));
        assertEquals("Bold", sticker.getStyle());
        click(main.findViewById(R.id.txtShadow));
        click(main.findViewById(R.id.txtUnderline));
        // Shadow and underline are toggles outside the style group, so both stay on together after
        // Bold was chosen.
        assertTrue(sticker.getShadow() && sticker.UnderLines());
        assertTrue(highlighted(main, R.id.txt_shadow) && highlighted(main, R.id.txt_underline));
        click(main.findViewById(R.id.alignRight));
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.getAlignment());

        click(main.findViewById(R.id.colorTab));
        assertEquals(View.VISIBLE, main.findViewById(R.id.colorOpacityLayout).getVisibility());
        click(item(main.findViewById(R.id.textColorGridRecyclerview), 2, R.id.colorimg));
        assertEquals(Color.parseColor(Const.gridColor[2]), sticker.getColor());
        ((SeekBar) main.findViewById(R.id.opacitySeekBar)).setProgress(100);
        assertEquals(100, sticker.getAlpha());
    }

    @Test
    public void keyboardTabChangesTheCurrentText() throws Exception {
        MainActivity main = editor();
        TextSticker sticker = text(main, "Hello!");
        click(main.findViewById(R.id.keyBoardTab));
        // The keyboard tab reopens the dialog filled with the current sticker's text.
        assertEquals("Hello!", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).getText().toString());
        type("Bye");
        // Saving from that dialog edits the same sticker in place rather than appending a new one.
        assertEquals(1, main.textDrawArrayList.size());
        assertEquals("Bye", sticker.getText());
    }

    @Test
    public void touchedTextIsSelectedMovedScaledAndDeleted() throws Exception {
        MainActivity main = editor();
        View str = main.findViewById(R.id.str);
        TextSticker one = text(main, "One");
        click(main.findViewById(R.id.colorTab));
        // The colour is picked while One is the current sticker, so it applies to One, as the
        // later tap on One confirms.
        click(item(main.findViewById(R.id.textColorGridRecyclerview), 2, R.id.colorimg));
        TextSticker two = text(main, "Two");
        // The drag starts where both stickers overlap and moves the top one, Two, down from y 200
        // to 320. Since both stickers began at the same spot, their origins end up 120 apart.
        touch(str, MotionEvent.ACTION_DOWN, 150, 200);
        touch(str, MotionEvent.ACTION_MOVE, 150, 320);
        touch(str, MotionEvent.ACTION_UP, 150, 320);
        assertEquals(120, valueY(two) - valueY(one), 0.5f);

        // Only One remains under (150, 200), so tapping there selects it and loads its colour and
        // text into the activity's fields.
        tap(str, 150, 200);
        assertEquals(1, main.idT);
        assertEquals(Color.parseColor(Const.gridColor[2]), main.textcolor);
        assertEquals("One", main.textstring);

        touch(str, MotionEvent.ACTION_DOWN, 140, 200);
        // The flag value marks pointer index 1 going down, starting a pinch with the fingers 20 px
        // apart, at x 140 and x 160.
        touch(str, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 200, 160, 200);
        // Spreading the fingers to x 130 and x 170 makes them 40 px apart, twice the start.
        // mapRadius(1) then reads 2, meaning the scale doubled.
        touch(str, MotionEvent.ACTION_MOVE, 130, 200, 170, 200);
        touch(str, MotionEvent.ACTION_UP, 130, 200);
        assertEquals(2, one.getMatrix().mapRadius(1), 0.01f);

        // Mapping the sticker's local (0, 0) through its matrix gives its top-left corner on
        // screen. A tap there is what removes One.
        float[] corner = {0, 0};
        one.getMatrix().mapPoints(corner);
        tap(str, corner[0], corner[1]);
        assertEquals(View.GONE, main.findViewById(R.id.textStickerOperationLayout).getVisibility());
        // No dark pixels remain in the box around One's old spot. Two was moved below it, to y
        // 320.
        assertEquals(0, dark(picture(str), 40, 140, 260, 260));

        tap(str, 150, 320);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textStickerOperationLayout).getVisibility());
        click(main.findViewById(R.id.doneTab));
        assertEquals(View.GONE, main.findViewById(R.id.textStickerOperationLayout).getVisibility());
    }

    /**
     * Returns the screen y of the sticker's local origin; x is dropped.
     */
    static float valueY(TextSticker sticker) {
        float[] point = {0, 0};
        sticker.getMatrix().mapPoints(point);
        return point[1];
    }

    @Test
    public void savedPictureShowsTheText() throws Exception {
        MainActivity main = editor();
        text(main, "Hello!");
        click(main.findViewById(R.id.btn_save));
        // The saved file's path is built from the external storage directory, the app name and
        // Const.storetime.
        Bitmap saved = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/"
                + main.getString(R.string.app_name) + "/Img" + Const.storetime + ".png");
        // This is the same dark-pixel check as on screen, here proving that the text is drawn into
        // the saved picture too.
        assertTrue(dark(saved, 60, 160, 240, 240) > 50);
    }
}
