// Stand-in for GPUImage's filter type under the short name w, which the filter pickers hand on: a GPUImageFilter.
package jp.co.cyberagent.android.gpuimage;

public class w extends GPUImageFilter {
}
