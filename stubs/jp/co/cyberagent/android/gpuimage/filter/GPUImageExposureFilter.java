// Stand-in for GPUImage's GPUImageExposureFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageExposureFilter extends GPUImageFilter {

    /**
     * Value ignored, unlike GPUImage.
     */
    public GPUImageExposureFilter(float exposure) {
    }
}
