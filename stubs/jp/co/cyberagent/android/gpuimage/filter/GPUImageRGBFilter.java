// Stand-in for GPUImage's GPUImageRGBFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {

    /**
     * Values ignored, unlike GPUImage.
     */
    public GPUImageRGBFilter(float red, float green, float blue) {
    }
}
