/*
 * Keeps an ordered list of stickers, each placed by its own matrix. It draws them over the child
 * views, then draws a border and a round delete icon for the selected one. Touches are taken from
 * the children only on a down that lands on a sticker or the delete icon. One finger drags the
 * topmost sticker hit, and a second finger starts a pinch that scales and rotates it about the
 * fingers' midpoint. A down and an up both on the icon remove the sticker. Each move rebuilds the
 * matrix from a snapshot taken when the gesture started. Listener callbacks report touch, drag,
 * click, end of drag or zoom, and deletion.
 */
package global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout that holds the photo, the frame and other children, and draws its text stickers
 * over them. Only the selected sticker gets a border and a delete icon, so the drawing cache is
 * clean once nothing is selected. All touch math is in this view's local coordinates.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void Ontap(Sticker sticker);

        void onDrag(Sticker sticker);

        void onDoubletap(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onTouch(Sticker sticker);

        void removeline();
    }

    /**
     * MODE_ICON means the down landed on the delete icon; the sticker is deleted only if the up
     * also lands there.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_ICON = 3;

    /**
     * Draw order: later stickers are drawn on top and are hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The selected sticker; null means no border or icon is drawn.
     */
    private Sticker currentSticker;
    private OnStickerOperationListener listener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float iconRadius;
    private int touchSlop;

    /**
     * The matrix at gesture start; moveMatrix is rebuilt from it on every move, so rounding errors
     * do not pile up.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * The four corners as x,y pairs, reused on each draw to avoid allocation.
     */
    private final float[] points = new float[8];
    private final float[] tmpPoint = new float[2];
    private int mode = MODE_NONE;
    private boolean moved;
    private float downX, downY;
    private float midX, midY;
    private float oldDist, oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 16 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);

        iconPaint.setColor(Color.RED);
        iconPaint.setStyle(Paint.Style.FILL);

        crossPaint.setColor(Color.WHITE);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(2.5f * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers and the selection border cover the photo and
        // frame.
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
        // Only a sticker that is still in the list gets a border.
        if (currentSticker != null && stickers.contains(currentSticker)) {
            getCorners(currentSticker, points);
            canvas.drawLine(points[0], points[1], points[2], points[3], borderPaint);
            canvas.drawLine(points[2], points[3], points[4], points[5], borderPaint);
            canvas.drawLine(points[4], points[5], points[6], points[7], borderPaint);
            canvas.drawLine(points[6], points[7], points[0], points[1], borderPaint);

            // The icon sits on the mapped (0,0) corner, the sticker's top-left, so it follows
            // rotation and scale; the cross arms reach 0.4 of the radius.
            float cx = points[0], cy = points[1], d = iconRadius * 0.4f;
            canvas.drawCircle(cx, cy, iconRadius, iconPaint);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, crossPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, crossPaint);
        }
    }

    /**
     * Corners in the order top-left, top-right, bottom-right, bottom-left, mapped into view
     * coordinates.
     */
    private void getCorners(Sticker sticker, float[] dst) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        dst[0] = 0;
        dst[1] = 0;
        dst[2] = w;
        dst[3] = 0;
        dst[4] = w;
        dst[5] = h;
        dst[6] = 0;
        dst[7] = h;
        sticker.getMatrix().mapPoints(dst);
    }

    /**
     * Resets any earlier transform and centres the sticker. A 1080x1080 view and a 400x200 sticker
     * give a shift of (340, 440); before layout the view's size is 0 and the shift is minus half
     * the sticker's size. Removing before adding keeps a single entry and brings an existing
     * sticker to the top.
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        sticker.getMatrix().reset();
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.remove(sticker);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * The listener hears of the deletion only after the sticker has left the list and the
     * selection is cleared.
     */
    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        Sticker removed = currentSticker;
        stickers.remove(removed);
        currentSticker = null;
        mode = MODE_NONE;
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
        invalidate();
    }

    /**
     * The new sticker takes the old one's slot and matrix (unless it is the same object), so it
     * keeps the place, scale and rotation; with nothing selected, only a redraw happens.
     */
    public void replace(Sticker sticker) {
        if (currentSticker != null && sticker != null) {
            int index = stickers.indexOf(currentSticker);
            if (index >= 0) {
                if (sticker != currentSticker) {
                    sticker.getMatrix().set(currentSticker.getMatrix());
                }
                stickers.set(index, sticker);
                currentSticker = sticker;
            }
        }
        invalidate();
    }

    /**
     * Deselects without removing anything, so the next draw has no border or icon.
     */
    public void removeAllline() {
        currentSticker = null;
        mode = MODE_NONE;
        invalidate();
    }

    /**
     * Maps the touch back into the sticker's own box, which takes care of rotation and scale; a
     * matrix that cannot be inverted, such as one with zero scale, never matches.
     */
    private boolean isInside(Sticker sticker, float x, float y) {
        Matrix inverse = new Matrix();
        if (!sticker.getMatrix().invert(inverse)) {
            return false;
        }
        tmpPoint[0] = x;
        tmpPoint[1] = y;
        inverse.mapPoints(tmpPoint);
        return tmpPoint[0] >= 0 && tmpPoint[0] <= sticker.getWidth()
                && tmpPoint[1] >= 0 && tmpPoint[1] <= sticker.getHeight();
    }

    /**
     * Walks from the end, so the topmost sticker wins where stickers overlap.
     */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isInside(stickers.get(i), x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private boolean isOnDeleteIcon(float x, float y) {
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return false;
        }
        tmpPoint[0] = 0;
        tmpPoint[1] = 0;
        currentSticker.getMatrix().mapPoints(tmpPoint);
        float dx = x - tmpPoint[0], dy = y - tmpPoint[1];
        // 1.44 is 1.2 squared, so the hit circle is 1.2 times the drawn radius: a 32 px drawn
        // radius gives a 38.4 px hit radius.
        return dx * dx + dy * dy <= iconRadius * iconRadius * 1.44f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taking the down sends the rest of the gesture to onTouchEvent; otherwise children
            // such as the photo view keep it.
            return isOnDeleteIcon(ev.getX(), ev.getY()) || findSticker(ev.getX(), ev.getY()) != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Checked before the stickers, so the icon wins even over another sticker lying
                // under it.
                if (isOnDeleteIcon(x, y)) {
                    mode = MODE_ICON;
                } else {
                    Sticker touched = findSticker(x, y);
                    if (touched == null) {
                        mode = MODE_NONE;
                        // Returning false on the down gives up the rest of this gesture.
                        return false;
                    }
                    currentSticker = touched;
                    if (listener != null) {
                        listener.onTouch(touched);
                    }
                    mode = MODE_DRAG;
                    downMatrix.set(touched.getMatrix());
                    downX = x;
                    downY = y;
                }
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the gesture in the middle of a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only while a sticker gesture is running; the
                // snapshot and the midpoint are fixed here for the rest of the pinch.
                if (event.getPointerCount() == 2 && currentSticker != null
                        && (mode == MODE_DRAG || mode == MODE_ZOOM)) {
                    oldDist = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return true;
                }
                if (mode == MODE_DRAG) {
                    // Slop only decides between click and drag; the sticker follows the finger
                    // from the first move.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(x - downX, y - downY);
                    currentSticker.getMatrix().set(moveMatrix);
                    if (listener != null) {
                        listener.onDrag(currentSticker);
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && oldDist > 0) {
                    // For example, fingers going from 100 to 200 px apart double the size, and a
                    // 30° turn of the line between them rotates by 30°, both about the starting
                    // midpoint.
                    float scale = distance(event) / oldDist;
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(scale, scale, midX, midY);
                    moveMatrix.postRotate(rotation(event) - oldRotation, midX, midY);
                    currentSticker.getMatrix().set(moveMatrix);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON) {
                    if (isOnDeleteIcon(x, y)) {
                        removeCurrentSticker();
                    }
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    if (listener != null) {
                        if (!moved) {
                            listener.onStickerClicked(currentSticker);
                        }
                        listener.onStickerDragFinished(currentSticker);
                    }
                } else if (mode == MODE_ZOOM && currentSticker != null) {
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                }
                // The mode ends only here or on cancel; between the end of a pinch and this up,
                // one-finger moves leave the sticker where it is.
                mode = MODE_NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                invalidate();
                return true;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The angle in degrees of the line between the first two pointers; only differences between
     * such angles are used.
     */
    private float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
