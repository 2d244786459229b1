// Stand-in for GPUImage's GPUImageLookupFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {

    /**
     * Bitmap ignored, unlike GPUImage.
     */
    public void setBitmap(Bitmap bitmap) {
    }
}
