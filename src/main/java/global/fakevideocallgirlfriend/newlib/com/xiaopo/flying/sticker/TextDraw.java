/*
 * Renders one line of text as an Android Drawable whose intrinsic size is the measured text bounds
 * plus fixed padding. The constructor reads the static style flags, font and colour from Const
 * once, so later changes to those values affect only instances created afterwards. draw centres
 * the text horizontally across the width of rect, which setBounds keeps in step with the
 * drawable's bounds, and places the baseline using measureTextTop. The background paint follows
 * setAlpha, but draw paints only through textPaint.
 */
package global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import global.fakevideocallgirlfriend.Activity.Const;
import global.fakevideocallgirlfriend.Activity.MainActivity;

public class TextDraw extends Drawable {
    private static final int TRIANGLE_HEIGHT = 30;
    private int arrowHeight = TRIANGLE_HEIGHT;
    /**
     * Taken from the system resources, so density is the device default rather than that of any
     * particular Activity's configuration.
     */
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    /**
     * Area the text is centred in; draw uses only its width.
     */
    private RectF rect;
    private int paddingX = 20;
    private int paddingY = 30;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint textPaint;
    String text = "";
    private int arrowWidth = 20;
    private int rightOffset = 0;


    public TextDraw() {

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#bb000000"));

        textPaint = new TextPaint(Paint.FILTER_BITMAP_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        // Size is 35 scaled by density and divided by MainActivity.scaleFactor; for example,
        // density 2 with scaleFactor 1 gives 70px.
        textPaint.setTextSize(35 * metrics.density/MainActivity.scaleFactor);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Measured before the shadow, underline and typeface below are applied, and while text
        // still holds its initial value, so this size reflects the default paint; setBounds
        // overwrites it later.
        rect = new RectF(0, 0, getIntrinsicWidth() - rightOffset, getIntrinsicHeight() -
                arrowHeight);

       if(Const.shadow){
            textPaint.setShadowLayer(5, 0, 0, Color.BLUE);
        }
        if(Const.underline)
        {
            textPaint.setUnderlineText(true);
        }
        // Only one style is applied, checked in the order bold, bold-italic, italic, then normal,
        // so when several flags are set the first one wins; a null Const.textfont falls back to
        // the default typeface.
        if (Const.bold)

        {
            if (Const.textfont != null) {

                textPaint.setTypeface(Typeface.create(Const.textfont, Typeface.BOLD));
            } else {

                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }

        }

        else if (Const.bolditalic) {
            if (Const.textfont != null) {

                textPaint.setTypeface(Typeface.create(Const.textfont, Typeface.BOLD_ITALIC));
            } else {

                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            }

        } else if (Const.italic) {
            if (Const.textfont != null) {

                textPaint.setTypeface(Typeface.create(Const.textfont, Typeface.ITALIC));
            } else {

                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
            }

        } else {
            if (Const.textfont != null)
            {
                textPaint.setTypeface(Typeface.create(Const.textfont, Typeface.NORMAL));
            }
            else
            {
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            }
        }

        // Set last; a later setAlpha replaces only the alpha part of this colour.
        textPaint.setColor(Const.textcolor);

    }

    public String getText() {
        return text;
    }

    /**
     * rect keeps its previous size until setBounds runs again, so new text is centred in the old
     * width.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas) {
        // Arrow outline below the text box; built but not drawn
        Path path = new Path();
        path.moveTo(rect.right - 2 * arrowHeight - rightOffset, rect.bottom);
        path.lineTo(rect.right - (2 * arrowHeight + arrowWidth) / 2 - rightOffset, rect
                .bottom + arrowHeight);
        path.lineTo(rect.right - arrowWidth - rightOffset, rect.bottom);

        rect.centerY();

        float totalTextWith = 0;
        // getTextWidths fills one advance width per character and returns how many it wrote; their
        // sum is the advance width used for centring, which can differ from the tight bounds that
        // measureTextWidth returns.
        float[] textWidthArr = new float[text.length()];
        int textLength = textPaint.getTextWidths(text, textWidthArr);
        for (int i = 0; i < textLength; i++) {
            totalTextWith += textWidthArr[i];
        }

        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG));
        // Centres horizontally: a rect width of 200 and a text width of 120 give an x offset of
        // 40; rect.left is not added, so the offset is relative to the current canvas origin.
        canvas.translate(rect.width() / 2 - totalTextWith / 2, 0);
        // Baseline y is paddingY/2 minus the bounds top, which is negative above the baseline;
        // with top -40 and paddingY 30 the baseline lands at 55 and the tallest glyph starts at
        // 15.
        canvas.drawText(text, 0, -(measureTextTop(text, textPaint) - paddingY / 2),
                textPaint);
        canvas.restore();
    }

    /**
     * 测量字符串的宽度
     **/
    public int measureTextWidth(String text, Paint p) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 测量字符串的顶部位置
     **/
    public int measureTextTop(String text, Paint p) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        // Relative to the baseline, so this is negative for glyphs that rise above it.
        return rect.top;
    }

    public int measureTextHeight(String text, Paint p) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    @Override
    public int getIntrinsicHeight() {
        // Uses tight glyph bounds, so the height depends on the characters present; text with
        // descenders comes out taller than text of the same size without them.
        return measureTextHeight(text, textPaint) + paddingY;
    }

    @Override
    public int getIntrinsicWidth() {
        return measureTextWidth(text, textPaint) + paddingX;
    }

    public int getTextAlpha() {
        return textPaint.getAlpha();
    }

    @Override
    public int getOpacity() {return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints share this alpha, and it replaces the alpha that came from Const.textcolor.
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // rect is null only while the constructor has not yet reached its own assignment; that
        // branch subtracts rightOffset and arrowHeight, while the update branch copies the bounds
        // unchanged.
        if (rect == null) {
            rect = new RectF(left, top, right - rightOffset, bottom - arrowHeight);
        } else {
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
        }
    }
}
