/*
 * Downloads images from a list of URLs in the background, saving each to the path at the same
 * index, while a progress dialog shows how many have been saved. onPreExecute notifies the
 * optional listener and shows the dialog. doInBackground fetches and writes the files, checking
 * for cancellation before each one. onPostExecute reports the count to the listener, and onFinish
 * dismisses the dialog. CancelListener and CancelButtonListener keep a reference back to this task
 * so the dialog can cancel it.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.calvovio.util.FileUtils;
import com.calvovio.util.NetworkUtil;
import com.hike.libary.media.MediaHelper;
import com.hike.libary.task.BaseTask;

import java.io.File;
import java.util.List;

public class WallpaperDownloadTask extends BaseTask<Void, Integer, Integer> {

    private static final String TAG = WallpaperDownloadTask.class.getSimpleName();

    protected Context context;
    private ProgressDialog progressDialog;
    protected List<String> urls;
    private List<String> targetPaths;
    protected DownloadListener listener;

    /**
     * The dialog is created here from the given context; the back key and outside touches cannot
     * close it, which leaves the cancel button as the user's way out.
     */
    public WallpaperDownloadTask(Context context, List<String> urls, List<String> targetPaths) {
        this.context = context;
        this.urls = urls;
        this.targetPaths = targetPaths;

        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setTitle("提示");
        this.progressDialog.setMessage("下载中...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new CancelListener(this));
        this.progressDialog.setButton("取消", new CancelButtonListener(this));
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        Log.i("WpDownload", "onPreExecute");

        if (listener != null) {
            listener.onStart();
        }

        this.progressDialog.show();

        super.onPreExecute();
    }

    /**
     * 显示进度
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // progress[0] counts saved files, not positions: with three URLs where the second fetch
        // fails, the message shows 1, then 2.
        this.progressDialog.setMessage(String.format("正在下载第 【%s】 张", progress[0]));
        super.onProgressUpdate(progress);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Log.i("WpDownload", "doInBackground");

        if (NetworkUtil.isOnline(context)) {
            int downloadedCount = 0;
            // Stops at the shorter list, so 5 URLs with 3 paths fetch only 3.
            for (int i = 0; i < urls.size() && i < targetPaths.size(); i++) {
                // 判断任务是否被取消
                if (isCancelled()) {
                    // Files already written stay on disk, but the result reports 0.
                    return 0;
                }

                String url = urls.get(i);

                byte[] bytes = NetworkUtil.fetchBytes(url);
                if (bytes != null) {
                    File file = new File(targetPaths.get(i));
                    FileUtils.writeToFile(bytes, file.getAbsolutePath());
                    MediaHelper.notifyNewFile(context, file);

                    downloadedCount++;
                    publishProgress(downloadedCount);
                }
            }

            return downloadedCount;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer downloadedResult) {
        Log.i("WpDownload", "onPostExecute");

        super.onPostExecute(downloadedResult);

        if (listener != null) {
            listener.onFinished(downloadedResult);
        }
    }

    @Override
    protected void onFinish(Integer downloadedResult) {
        Log.i("WpDownload", "finish");

        super.onFinish(downloadedResult);
        this.dismissDialog();
    }

    /**
     * Checks isShowing, so calls from both the cancel button and onFinish do no harm.
     */
    void dismissDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public interface DownloadListener {
        public void onStart();

        public void onFinished(int downloadedResult);
    }
}
