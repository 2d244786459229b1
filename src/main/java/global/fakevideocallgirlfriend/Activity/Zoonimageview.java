/*
 * Holds one Matrix that maps the shown bitmap onto the view and changes it on touch: one finger
 * pans it, two fingers pinch-zoom it about their midpoint, and flipHorizontal mirrors it.
 * setImageBt chooses between refitting and keeping the matrix. fit computes a centre-crop matrix
 * once the view has a size, and onSizeChanged retries a fit that had to wait for layout. Every
 * change goes through applyMatrix, which also redraws the layout passed to setrel.
 */
package global.fakevideocallgirlfriend.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the user's photo under the frame. One finger moves the photo and two fingers zoom it.
 * A new photo of a different size is fitted (centre-crop); a same-sized one, such as a filtered
 * copy, keeps the current pan and zoom.
 */
public class Zoonimageview extends ImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * The only pan, zoom and flip state; it survives a same-sized setImageBt.
     */
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /**
     * Stays false until fit has run with a laid-out view and a drawable that has a size.
     */
    private boolean fitted = false;

    private int mode = NONE;
    private float lastX, lastY;
    private float oldDist;

    private RelativeLayout rel_frame, rel_user, bottom_layout;

    public Zoonimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setimg(RelativeLayout rel) {
        rel_frame = rel;
    }

    public void setrel(RelativeLayout rel) {
        rel_user = rel;
    }

    public void leftrightrel(RelativeLayout rel) {
        bottom_layout = rel;
    }

    public void setImageBt(Bitmap bt) {
        // A null on either side counts as a new size. For example, a 1280x960 photo replaced by a
        // 1280x960 filtered copy keeps the matrix, while a 960x1280 photo refits.
        boolean newSize = bitmap == null || bt == null
                || bitmap.getWidth() != bt.getWidth() || bitmap.getHeight() != bt.getHeight();
        bitmap = bt;
        setImageBitmap(bt);
        if (newSize) {
            fitted = false;
            fit();
        } else {
            applyMatrix();
        }
    }

    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // Returning here leaves fitted false, so onSizeChanged does the fit once the view has a
        // size.
        if (d == null || vw <= 0 || vh <= 0) {
            return;
        }
        int bw = d.getIntrinsicWidth(), bh = d.getIntrinsicHeight();
        if (bw <= 0 || bh <= 0) {
            return;
        }
        // The larger of the two ratios makes the image cover the whole view. Example: view
        // 1000x1000 and bitmap 1280x960 give max(0.78, 1.04) = 1.04, so the image is 1333x1000 and
        // is shifted by (-167, 0) to centre it.
        float scale = Math.max((float) vw / bw, (float) vh / bh);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((vw - bw * scale) / 2f, (vh - bh * scale) / 2f);
        fitted = true;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits only before the first successful fit, so later resizes keep the user's pan and
        // zoom.
        if (!fitted) {
            fit();
        }
    }

    public void flipHorizontal() {
        // Post-multiplied about the view centre, so it mirrors the image as it is shown now; a
        // second call undoes it.
        matrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(matrix);
        invalidate();
        if (rel_user != null) {
            rel_user.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    oldDist = distance(event);
                    // Requiring a start distance above 10 px keeps the first scale ratio from
                    // blowing up when the fingers start almost together.
                    if (oldDist > 10f) {
                        mode = ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float x = event.getX(), y = event.getY();
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    applyMatrix();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float newDist = distance(event);
                    if (newDist > 10f) {
                        // The ratio is taken against the previous move and oldDist is then
                        // updated, so steps compound: 200 to 220 px scales by 1.1, then 220 to 242
                        // px by another 1.1.
                        float scale = newDist / oldDist;
                        float midX = (event.getX(0) + event.getX(1)) / 2f;
                        float midY = (event.getY(0) + event.getY(1)) / 2f;
                        matrix.postScale(scale, scale, midX, midY);
                        oldDist = newDist;
                        applyMatrix();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so this runs when going from
                // two fingers to one; a third finger lifting changes nothing.
                if (event.getPointerCount() == 2) {
                    // Continue dragging with the finger that stays down.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    mode = DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
