package global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Base of the stickers drawn by StickerView. The matrix holds the sticker's place, scale and
 * rotation inside the view; the sticker itself draws in its own 0..width, 0..height box.
 */
public abstract class Sticker {
    /**
     * getMatrix returns this instance itself. StickerView resets and changes it in place to place
     * the sticker.
     */
    private final Matrix matrix = new Matrix();

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(@NonNull Canvas canvas);

    /**
     * StickerView uses the width and height for hit tests, the border and centring.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setWidth(int width);

    public abstract void setHeight(int height);

    public abstract int getid();

    public abstract void setid(int id);

    public abstract String gettext();

    @NonNull
    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public abstract Drawable getDrawable();

    public abstract void setAlpha(int alpha);

    public void release() {
    }
}
