// Stand-in for GPUImage's GPUImageVignetteFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    /**
     * All four arguments are ignored; GPUImage's filter keeps them for its shader.
     */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
    }
}
