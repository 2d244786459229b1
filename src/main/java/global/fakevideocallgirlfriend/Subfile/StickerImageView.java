/*
 * A sticker container whose content is a fit-centre ImageView, set from a drawable resource
 * through setImageResource.
 */
package global.fakevideocallgirlfriend.Subfile;

import android.content.Context;
import android.widget.ImageView;

/**
 * DemoStickerView whose main view is an ImageView showing a drawable resource.
 */
public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, newImageView(context));
    }

    /**
     * Static because it builds the argument passed to super, before the instance exists.
     */
    private static ImageView newImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * The cast holds because the constructor always passes an ImageView.
     */
    public void setImageResource(int resId) {
        ((ImageView) mainView).setImageResource(resId);
    }
}
