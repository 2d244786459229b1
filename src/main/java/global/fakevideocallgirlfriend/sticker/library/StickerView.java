/*
 * Draws one bitmap through a Matrix and edits it by touch: one finger on the body drags it, one
 * finger on the bottom-right handle or two fingers scale and rotate it, and a tap released on the
 * top-left icon asks the listener to delete it. Each gesture copies the matrix into savedMatrix at
 * its start, and every move rebuilds the matrix from that copy plus the total change since the
 * start. Corners and the centre are recomputed from the current matrix whenever they are needed,
 * so the icons and hit tests follow any rotation or flip. setBitmap should run after the parent
 * layout has its size, or the sticker keeps its native size at the origin.
 */
package global.fakevideocallgirlfriend.sticker.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A single bitmap sticker drawn with a Matrix over the whole area of its parent layout. While in
 * edit it shows a border, a delete icon (top-left) and a resize/rotate handle (bottom-right).
 */
public class StickerView extends View {

    /**
     * Gesture state chosen on ACTION_DOWN or on a second pointer, and read by ACTION_MOVE;
     * MODE_NONE makes moves do nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_PINCH = 3;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch buffer overwritten by each mapCorners call: the bitmap corners top-left, top-right,
     * bottom-right, bottom-left as x,y pairs, so indices 0-1 are the delete icon and 4-5 are the
     * resize handle.
     */
    private final float[] corners = new float[8];
    /**
     * Radius of both icons in pixels (20 dp), also used as the touch tolerance and as the smallest
     * allowed top-edge length.
     */
    private final float iconRadius;

    private RelativeLayout rel;
    private OperationListener operationListener;
    private boolean isInEdit;
    private int alpha = 255;
    /**
     * Only stored and returned here; nothing in this class draws with it.
     */
    private int progress = 0;

    private int mode = MODE_NONE;
    private boolean deletePressed;
    /**
     * Snapshot taken when a gesture starts; centerX/centerY stay fixed as the pivot for the whole
     * gesture.
     */
    private float downX, downY, centerX, centerY, startDist, startAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);

        void onDoubletap(StickerView stickerView);

        void onmove(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 20 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(3 * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        resizePaint.setColor(Color.BLUE);
    }

    public void rel(RelativeLayout rel) {
        this.rel = rel;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        matrix.reset();
        // Without a parent, or before it has been measured, the matrix stays identity and the
        // bitmap draws at full size from the top-left.
        int w = rel != null ? rel.getWidth() : 0;
        int h = rel != null ? rel.getHeight() : 0;
        if (bitmap != null && w > 0 && h > 0) {
            // Fits the bitmap inside half of the parent and centres it; for a 300x400 parent and a
            // 200x300 bitmap, scale = min(0.75, 0.667) = 0.667, giving 133x200 placed at
            // (83,100)-(217,300).
            float scale = Math.min(w / 2f / bitmap.getWidth(), h / 2f / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public int getalpha() {
        return alpha;
    }

    public void setalphabt(int alpha) {
        // Clamped to the Paint alpha range, so 300 stores 255 and -5 stores 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        bitmapPaint.setAlpha(this.alpha);
        invalidate();
    }

    public int getprogress() {
        return progress;
    }

    public void setprogress(int progress) {
        this.progress = progress;
    }

    public void setshadow(int radius) {
        // Before API 28, hardware acceleration does not draw shadow layers for bitmaps, so the
        // view falls back to a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        bitmapPaint.setShadowLayer(radius, 0, 0, Color.BLACK);
        invalidate();
    }

    public void recetshadow() {
        bitmapPaint.clearShadowLayer();
        invalidate();
    }

    public void rotate() {
        if (mBitmap == null) return;
        float[] c = mappedCenter(matrix);
        // Pivots on the current on-screen centre so the sticker turns in place; four calls bring
        // it back to its start.
        matrix.postRotate(90, c[0], c[1]);
        invalidate();
    }

    public void flipVertical() {
        if (mBitmap == null) return;
        // preScale with a pivot in bitmap coordinates mirrors along the sticker's own axis, so a
        // flip after a rotation still flips the picture itself, not the screen axis.
        matrix.preScale(1, -1, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        invalidate();
    }

    public void flipHorizontal() {
        if (mBitmap == null) return;
        matrix.preScale(-1, 1, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (!isInEdit) return;
        mapCorners(matrix);
        // Joins each corner to the next with wrap-around, so the border follows any rotation
        // instead of being an axis-aligned box.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], borderPaint);
        }
        float x = corners[0], y = corners[1], d = iconRadius * 0.4f;
        canvas.drawCircle(x, y, iconRadius, deletePaint);
        canvas.drawLine(x - d, y - d, x + d, y + d, crossPaint);
        canvas.drawLine(x - d, y + d, x + d, y - d, crossPaint);
        canvas.drawCircle(corners[4], corners[5], iconRadius, resizePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN declines the whole gesture, so the parent can offer it to
        // views beneath this one.
        if (mBitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                deletePressed = false;
                mapCorners(matrix);
                // Delete is tested before the handle and the handle before the body, so a touch on
                // an icon that overlaps the bitmap works the icon.
                if (isInEdit && near(x, y, corners[0], corners[1])) {
                    deletePressed = true;
                } else if (isInEdit && near(x, y, corners[4], corners[5])) {
                    mode = MODE_RESIZE;
                    float[] c = mappedCenter(matrix);
                    centerX = c[0];
                    centerY = c[1];
                    startDist = distance(centerX, centerY, x, y);
                    startAngle = angle(centerX, centerY, x, y);
                } else if (isInBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (operationListener != null) operationListener.onEdit(this);
                } else {
                    // A touch outside the bitmap and its icons is declined so it can reach other
                    // stickers or the background.
                    return false;
                }
                savedMatrix.set(matrix);
                downX = x;
                downY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the running pinch
                // alone. It also cancels a pending delete.
                if (event.getPointerCount() == 2) {
                    deletePressed = false;
                    mode = MODE_PINCH;
                    savedMatrix.set(matrix);
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    centerX = (x0 + x1) / 2f;
                    centerY = (y0 + y1) / 2f;
                    startDist = distance(x0, y0, x1, y1);
                    startAngle = angle(x0, y0, x1, y1);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    // Offset is measured from the down point and applied to the saved matrix, so
                    // moves do not add up rounding errors.
                    matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                    if (operationListener != null) operationListener.onmove(this);
                } else if (mode == MODE_RESIZE) {
                    transform(distance(centerX, centerY, x, y), angle(centerX, centerY, x, y));
                } else if (mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    transform(distance(x0, y0, x1, y1), angle(x0, y0, x1, y1));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch stops editing until the next ACTION_DOWN; the
                // remaining finger does not start a drag.
                if (mode == MODE_PINCH) mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (deletePressed) {
                    mapCorners(matrix);
                    // Deletes only if the finger is still on the icon when lifted, so sliding off
                    // cancels the delete.
                    if (near(x, y, corners[0], corners[1]) && operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                }
                deletePressed = false;
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                deletePressed = false;
                mode = MODE_NONE;
                return true;
        }
        return true;
    }

    /** Scales and rotates the saved matrix about (centerX, centerY) relative to the gesture start. */
    private void transform(float dist, float angle) {
        // Guards the division when the gesture started at zero distance, such as two fingers on
        // one spot or a touch exactly at the centre.
        if (startDist <= 0) return;
        float scale = dist / startDist;
        mapCorners(savedMatrix);
        float edge = distance(corners[0], corners[1], corners[2], corners[3]);
        // Keeps the scaled top edge at least iconRadius long; with iconRadius 40 and a saved edge
        // of 100, a scale of 0.2 (edge 20) is raised to 0.4.
        if (edge > 0 && edge * scale < iconRadius) scale = iconRadius / edge;
        matrix.set(savedMatrix);
        matrix.postScale(scale, scale, centerX, centerY);
        // Only the change in angle since the start is applied, so a gesture that begins at any
        // angle does not jump.
        matrix.postRotate(angle - startAngle, centerX, centerY);
        invalidate();
    }

    private void mapCorners(Matrix m) {
        // Needs a non-null mBitmap; callers check that first.
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        m.mapPoints(corners, src);
    }

    private float[] mappedCenter(Matrix m) {
        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        m.mapPoints(c);
        return c;
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix, such as one scaled to zero, cannot be inverted, and then no touch
        // counts as a hit.
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Maps the touch back into bitmap pixels, so the test is exact for rotated or flipped
        // stickers; edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    private boolean near(float x, float y, float cx, float cy) {
        return distance(x, y, cx, cy) <= iconRadius;
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Degrees in screen space, where y grows downward, so a positive change turns clockwise on
        // screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
