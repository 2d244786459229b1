// Stand-in for GPUImage's GPUImageGrayscaleFilter (no GPU renderer here): it marks the filter that the editor chose and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

}
