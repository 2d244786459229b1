/*
 * Holds the text for a sticker and paints it, over an optional background drawable, through the
 * sticker's transformation matrix. Sizes come from stickerWidth and stickerHeight, which setWidth
 * and setHeight store; setDrawable copies them into realBounds for the background and textRect for
 * the text, so those rects follow a size change only when setDrawable runs again. resizeText
 * shrinks the font until the text fits textRect, trims the text if it still overflows at the
 * minimum size, and builds the StaticLayout that draw reads, so it has to run after the text,
 * sizes and style are set and before the first draw.
 */
package global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import global.fakevideocallgirlfriend.R;

public class TextSticker extends Sticker {
    @NonNull
    private final Context context;
    public String font;

    /**
     * Background painted under the text; a transparent resource is used when none is given, and
     * the field becomes null after release.
     */
    private Drawable drawable;
    @NonNull
    private final Rect realBounds;
    @NonNull
    private final Rect textRect;
    private TextPaint textPaint;
    /**
     * Built only by resizeText; draw uses it without a null check, so it must exist before draw is
     * called.
     */
    private StaticLayout staticLayout;
    private Alignment alignment;

    /**
     * Both limits are stored in pixels; their setters take sp and convert them.
     */
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private int color = Color.BLACK;

    private int stickerHeight, stickerWidth;

    private boolean appliedShadow = false;
    private boolean underLinedText = false;

    /**
     * A stored label only; nothing in this class applies it to textPaint.
     */
    private String mystyle = "Normal";

    /**
     * Alpha from 0 to 255, applied to textPaint on each draw.
     */
    private int opacity = 255;
    private String text;
    protected int id;

    public TextSticker(@NonNull final Context context) {
        this(context, null);
    }

    public TextSticker(@NonNull final Context context, final Drawable drawable) {

        this.context = context;
        this.drawable = drawable;

        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


        // Sized from the sticker dimensions as stored at construction; setDrawable resets both
        // rects once the real sizes are set.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        textRect = new Rect(0, 0, getWidth(), getHeight());

        // Default text size values
        minTextSizePixels = convertSpToPx(10f);
        // convertSpToPx scales by scaledDensity; for example, 32sp at 2.0 gives 64px.
        maxTextSizePixels = convertSpToPx(32f);

        // Default alignment
        alignment = Alignment.ALIGN_CENTER;


        // The paint starts at the maximum size; resizeText lowers it when the text does not fit.
        textPaint.setTextSize(maxTextSizePixels);

        textPaint.setAntiAlias(true);
    }

    private static final String mEllipsis = "";

    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Matrix matrix = getMatrix();

        canvas.save();
        // Background and text each get their own save, concat and restore, so the matrix is
        // applied once per pass and does not carry into later drawing.
        canvas.concat(matrix);
        if (drawable != null) {
            // Draw background
            drawable.setBounds(realBounds);
            drawable.draw(canvas);

        }

        canvas.restore();

        canvas.save();

        canvas.concat(matrix);
        // When textRect spans the full width, the layout is centred vertically in the sticker
        // height; otherwise it starts at textRect's left edge and is centred within textRect. For
        // example, a height of 200 and a layout height of 80 give a y offset of 60, using integer
        // division.
        if (textRect.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - staticLayout.getHeight() / 2);
        } else {
            canvas.translate(textRect.left, textRect.top + textRect.height() / 2 - staticLayout.getHeight() / 2);
        }

        // opacity defaults to fully opaque until setAlpha is called. Any alpha passed to
        // setTextColor is replaced here on every draw.
        textPaint.setAlpha(opacity);

        staticLayout.draw(canvas);
        canvas.restore();


    }

    @Override
    public int getWidth() {
        setWidth(stickerWidth);
        return stickerWidth;
    }

    @Override
    public int getHeight() {
        setHeight(stickerHeight);
        return stickerHeight;
    }

    public void setShadow() {
        // Radius and colour are fixed; appliedShadow records the state for getShadow.
        textPaint.setShadowLayer(5, 0, 0, Color.BLACK);
        appliedShadow = true;
    }

    public void setStyle(String style) {
        mystyle = style;
    }

    public String getStyle() {
        return mystyle;
    }

    public void removeShadow() {
        // A zero radius clears the shadow layer.
        textPaint.setShadowLayer(0, 0, 0, 0);
        appliedShadow = false;
    }

    public boolean getShadow() {
        return appliedShadow;
    }

    public void drawUnderLine() {
        textPaint.setUnderlineText(true);
        underLinedText = true;
    }

    public void removeUnderLine() {
        textPaint.setUnderlineText(false);
        underLinedText = false;
    }

    public boolean UnderLines() {
        return underLinedText;
    }

    @Override
    public void setHeight(int height) {
        this.stickerHeight = height;
    }

    @Override
    public void setWidth(int width) {
        this.stickerWidth = width;
    }

    @Override
    public int getid() {
        return id;
    }

    @Override
    public String gettext() {
        return text;
    }

    @NonNull
    @Override
    public TextSticker setDrawable(@NonNull final Drawable drawable) {
        // Both rects are reset to the full current sticker size, replacing any region set through
        // the two-argument overload.
        this.drawable = drawable;

        realBounds.set(0, 0, getWidth(), getHeight());
        textRect.set(0, 0, getWidth(), getHeight());

        return this;
    }


    @Override
    public void release() {
        super.release();
        // After this, draw skips the background because of its null check.
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        opacity = alpha;
    }

    public int getAlpha() {
        return opacity;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Sets drawable.
     *
     * @param drawable drawable for sticker
     * @param region   Can be null
     * @return the sticker
     */
    @NonNull
    public TextSticker setDrawable(@NonNull Drawable drawable, Rect region) {
        this.drawable = drawable;

        realBounds.set(0, 0, getWidth(), getHeight());
        if (region == null) {
            textRect.set(0, 0, getWidth(), getHeight());
        } else {
            // A region whose width differs from the sticker width makes draw position the text at
            // the region instead of centring it in the whole sticker.
            textRect.set(region.left, region.top, region.right, region.bottom);
        }

        return this;
    }


    @NonNull
    public TextSticker setTypeface(Typeface typeface, String fontName) {
        font = fontName;
        // The name is only stored for getFontName; rendering depends solely on the typeface passed
        // in.
        textPaint.setTypeface(typeface);
        return this;
    }

    public String getFontName() {
        return font;
    }

    public int getColor() {
        return color;
    }

    @NonNull
    public TextSticker setTextColor(int textColor) {
        color = textColor;
        textPaint.setColor(textColor);
        return this;
    }

    @NonNull
    public TextSticker setTextAlign(@NonNull final Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public Alignment getAlignment() {
        return alignment;
    }


    @NonNull
    public TextSticker setMaxTextSize(float size) {
        // Unlike setMinTextSize, this changes textPaint's current size at once, and
        // maxTextSizePixels is read back from the paint so it holds the value actually set.
        textPaint.setTextSize(convertSpToPx(size));
        maxTextSizePixels = textPaint.getTextSize();
        return this;
    }

    @NonNull
    public TextSticker setMinTextSize(float minTextSizeScaledPixels) {
        // Only stored; it takes effect at the next resizeText.
        this.minTextSizePixels = convertSpToPx(minTextSizeScaledPixels);
        return this;
    }

    @NonNull
    public TextSticker setLineSpacing(float add, float multiplier) {
        // Used when resizeText builds its layouts; the current layout keeps the old spacing until
        // then.
        this.lineSpacingMultiplier = multiplier;
        this.lineSpacingExtra = add;
        return this;
    }

    @NonNull
    public TextSticker setText(String text) {
        // The layout is not rebuilt here, so draw keeps showing the previous text until resizeText
        // runs.
        this.text = text;
        Log.d("ttttt", "text: " + text + "   vv: " + this.text);
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public void setid(int id) {
        this.id = id;
    }

    @NonNull
    public TextSticker resizeText() {
        final int availableHeightPixels = textRect.height();

        final int availableWidthPixels = textRect.width();

        // Read once; the trimming step below may replace this.text, while this local keeps the
        // untrimmed copy for measuring.
        final String text = getText();

        // Safety check
        // (Do not resize if the view does not have dimensions or if there is no
        // text)
        if (text == null
                || text.length() <= 0
                || availableHeightPixels <= 0
                || availableWidthPixels <= 0
                || maxTextSizePixels <= 0) {
            return this;
        }


        float targetTextSizePixels = maxTextSizePixels;

        int targetTextHeightPixels =
                getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels);
        // Until we either fit within our text view or we had reached our min
        // text size, incrementally try smaller sizes
        while (((targetTextHeightPixels > availableHeightPixels)
                && (targetTextSizePixels > minTextSizePixels))) {
            // Steps down 2px per pass and clamps at the minimum, so the loop can reach
            // minTextSizePixels exactly and the equality test below can match. For example, max 64
            // and min 20 tries 64, 62, 60 and so on, while max 21 and min 20 goes 21 then 20.
            targetTextSizePixels = Math.max(targetTextSizePixels - 2, minTextSizePixels);

            targetTextHeightPixels =
                    getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels);
        }
        // If we have reached our minimum text size and the text still doesn't fit,
        // trim the text and append the ellipsis
        if (targetTextSizePixels == minTextSizePixels && targetTextHeightPixels > availableHeightPixels) {

            // Make a copy of the original TextPaint object for measuring
            TextPaint textPaintCopy = new TextPaint(textPaint);
            // Measuring uses a separate paint set to the minimum size; textPaint is given its
            // final size explicitly further down.
            textPaintCopy.setTextSize(targetTextSizePixels);
            // Draw using a static layout

            StaticLayout staticLayout =
                    new StaticLayout(
                            text,
                            textPaintCopy,
                            availableWidthPixels,
                            Alignment.ALIGN_NORMAL,
                            lineSpacingMultiplier,
                            lineSpacingExtra,
                            false);


            // Check that we have a least one line of rendered text
            if (staticLayout.getLineCount() > 0) {
                // Since the line at the specific vertical position would be cut off,
                // we must trim up to the previous line and add an ellipsis
                final int lastLine = staticLayout.getLineForVertical(availableHeightPixels) - 1;

                if (lastLine >= 0) {
                    final int startOffset = staticLayout.getLineStart(lastLine);
                    final int endOffset = staticLayout.getLineEnd(lastLine);
                    float lineWidthPixels = staticLayout.getLineWidth(lastLine);
                    final float ellipseWidth = textPaintCopy.measureText(mEllipsis);
                    // Trim characters off until we have enough room to draw the ellipsis
                    int lastposition = endOffset;

                    // Each pass decrements lastposition and measures from the line start through
                    // lastposition+1, so the first pass measures the full line again; the loop
                    // ends once that width plus the ellipsis width fits the available width.
                    while (availableWidthPixels < lineWidthPixels + ellipseWidth) {
                        lineWidthPixels =
                                textPaintCopy.measureText(
                                        text.subSequence(startOffset, --lastposition + 1).toString());

                    }
                    // The kept prefix ends at lastposition, one character before the end of the
                    // last measured span, and setText replaces this.text, which the final layout
                    // below reads.
                    setText(text.subSequence(0, lastposition) + mEllipsis);

                }
            }

        }

        // getTextHeightPixels changes textPaint's size on every call, so the chosen size is set
        // again before the final layout is built.
        textPaint.setTextSize(targetTextSizePixels);

        // Built from this.text, which may now be the trimmed version, using the caller's alignment
        // and the same font padding that getTextHeightPixels measured with.
        staticLayout =
                new StaticLayout(
                        this.text,
                        textPaint,
                        textRect.width(),
                        alignment,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        true);


        return this;
    }

    /**
     * @return lower text size limit, in pixels.
     */
    public float getMinTextSizePixels() {
        return minTextSizePixels;
    }

    /**
     * Measures the height of the given text laid out at the given width and text size.
     *
     * @return height of the laid out text, in pixels.
     */
    public int getTextHeightPixels(CharSequence source, int availableWidthPixels, float targetTextSizePixels) {
        // Side effect: textPaint is left at targetTextSizePixels after the call.
        textPaint.setTextSize(targetTextSizePixels);
        StaticLayout staticLayout =
                new StaticLayout(
                        source,
                        textPaint,
                        availableWidthPixels,
                        Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        true);

        return staticLayout.getHeight();
    }

    private float convertSpToPx(float sp) {
        // Multiplies by scaledDensity, which includes the user's font scale; for example, 10sp at
        // 3.0 gives 30px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
