// Stand-in for GPUImage's GPUImageSharpenFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    /**
     * Value ignored, unlike GPUImage.
     */
    public void setSharpness(float sharpness) {
    }
}
