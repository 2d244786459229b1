package global.fakevideocallgirlfriend.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes photos scaled down so that a phone photo fits in memory.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Halves the size until the longer side is at most MAX_SIDE; null when the file is no image.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: reads the size without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 photo gives sample 4 (2000 > 1280, 1000 ≤ 1280), decoding to
        // 1000x750. A non-image leaves the size at -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
