// Stand-in for GPUImage's GPUImageFilter: a filter that the stand-in renderer leaves out, so images stay unfiltered.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
