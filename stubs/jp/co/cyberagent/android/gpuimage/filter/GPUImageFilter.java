// Stand-in for GPUImage's base filter (no GPU renderer here).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
