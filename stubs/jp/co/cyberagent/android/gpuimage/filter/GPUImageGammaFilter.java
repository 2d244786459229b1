// Stand-in for GPUImage's GPUImageGammaFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {

    /**
     * Value ignored, unlike GPUImage.
     */
    public GPUImageGammaFilter(float gamma) {
    }
}
