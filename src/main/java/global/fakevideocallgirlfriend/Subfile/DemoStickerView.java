/*
 * Builds a 120 dp square holding the main view and a white border, both inset by half a handle,
 * plus round handles at two opposite corners. Dragging the body moves the container through its
 * translation. The bottom-right handle scales and rotates it about its centre, and a click on the
 * top-left handle removes it from its parent. All gesture math is done in the parent's
 * coordinates, because the container's own transform changes while it is being moved.
 */
package global.fakevideocallgirlfriend.Subfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Square sticker container holding a main view, a border, a delete handle (top-left) and a
 * resize/rotate handle (bottom-right). It can be dragged anywhere inside its parent.
 */
public abstract class DemoStickerView extends FrameLayout {

    /**
     * Called on each ACTION_DOWN inside the sticker, before its controls are shown again.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * Protected so subclasses can cast it to their own view type.
     */
    protected View mainView;
    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final View deleteHandle;
    private final View resizeHandle;
    private final int touchSlop;

    /**
     * The down point in parent coordinates and the translation at that moment; each move sets the
     * translation from these, so offsets do not build up.
     */
    private float downX, downY, startTx, startTy;
    private boolean moved;
    /**
     * Snapshot taken when the resize handle goes down: the centre, the finger's distance and angle
     * from it, and the scale and rotation in force then.
     */
    private float centerX, centerY, startDist, startAngle, startScale, startRotation;

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (120 * density);
        int handle = (int) (24 * density);
        // An inset of half a handle puts each handle's centre on a corner of the border. At
        // density 2 this gives a 240 px box, 48 px handles and a 24 px inset, so the main view is
        // 192 px square.
        int margin = handle / 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(size, size));

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mainView, mainParams);

        border = new View(context);
        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.setColor(Color.TRANSPARENT);
        borderDrawable.setStroke((int) Math.max(1, density), Color.WHITE);
        border.setBackground(borderDrawable);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(border, borderParams);

        // Handles are added last, so they sit on top and get touches before the main view.
        deleteHandle = makeHandle(context, Color.RED);
        addView(deleteHandle, new LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT));
        resizeHandle = makeHandle(context, Color.BLUE);
        addView(resizeHandle, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT));

        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(DemoStickerView.this);
                }
            }
        });
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handle-local point plus the handle's offset gives container coordinates;
                // toParent then maps them through the container's scale and rotation.
                float[] p = toParent(event.getX() + v.getLeft(), event.getY() + v.getTop());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Scale and rotation use the view's pivot, which by default is its centre,
                        // so this centre stays put for the whole gesture.
                        float[] c = toParent(getWidth() / 2f, getHeight() / 2f);
                        centerX = c[0];
                        centerY = c[1];
                        startDist = (float) Math.hypot(p[0] - centerX, p[1] - centerY);
                        startAngle = angle(p[0], p[1]);
                        startScale = getScaleX();
                        startRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (startDist > 0) {
                            // Scale follows the finger's distance from the centre relative to the
                            // start, with a floor of 0.3: 100 px at down and 150 px now, on a
                            // start scale of 1, gives 1.5. Rotation adds the change in angle, so
                            // moving from 45° to 90° adds 45°.
                            float scale = startScale * (float) Math.hypot(p[0] - centerX, p[1] - centerY) / startDist;
                            scale = Math.max(0.3f, scale);
                            setScaleX(scale);
                            setScaleY(scale);
                            setRotation(startRotation + angle(p[0], p[1]) - startAngle);
                        }
                        break;
                }
                return true;
            }
        });
    }

    private View makeHandle(Context context, int color) {
        View view = new View(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        view.setBackground(drawable);
        return view;
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps the controls' space, so hiding them does not change the layout.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (onTouchSticker != null) onTouchSticker.onTouchedSticker();
            setControlItemsHidden(false);
        }
        // Never intercepts, so children still get the gesture; this only notices the down.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Parent coordinates, because the translation changes during the drag and local
        // coordinates would move with the view.
        float[] p = toParent(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = p[0];
                downY = p[1];
                startTx = getTranslationX();
                startTy = getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - downX, dy = p[1] - downY;
                // Movement starts only past touch slop; after that the view follows the full
                // offset from the down point, and once moved it stays moved for the gesture.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
                if (moved) {
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never passed slop counts as a click.
                if (!moved) performClick();
                return true;
        }
        return true;
    }

    /** Converts a point in this view's local coordinates to its parent's coordinates. */
    private float[] toParent(float x, float y) {
        float[] p = {x, y};
        Matrix m = getMatrix();
        m.mapPoints(p);
        p[0] += getLeft();
        p[1] += getTop();
        return p;
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }
}
