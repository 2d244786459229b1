// Stand-in for GPUImage's GPUImageMonochromeFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMonochromeFilter extends GPUImageFilter {

    /**
     * Values ignored, unlike GPUImage.
     */
    public GPUImageMonochromeFilter(float intensity, float[] color) {
    }
}
