/*
 * Copies the image behind a content Uri into temp.jpg in the picture directory while a modal
 * spinner dialog is shown. onPreExecute shows the dialog, doInBackground performs the copy and
 * reports success as a Boolean, and a cancel from the back key dismisses the dialog in
 * onCancelled.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.calvovio.R;
import com.calvovio.util.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片复制到临时文件夹的任务
 *  
 */
public class ImageCopyTask extends com.hike.libary.task.AsyncTask<Void, Void, Boolean> {

    private final Uri uri;

    private ProgressDialog progressDialog;

    private final Context context;

    public ImageCopyTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(context.getString(R.string.loading_desc));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled on its own, so the back key can only end it by having
        // BackKeyListener cancel the task, after which onCancelled dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            this.copyToTemp(uri);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, such as from an unreadable Uri or an unwritable directory, becomes
            // false instead of propagating.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

    }

    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void copyToTemp(Uri uri) throws IOException {
        // The target name is fixed, so each copy overwrites the previous temp.jpg.
        String filePath = String.format("%s%s%s", StorageDirs.getPicDir().getAbsolutePath(), File.separator, "temp.jpg");
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        File file = new File(filePath);
        OutputStream outputStream = new FileOutputStream(file);
        int read = 0;
        byte[] bytes = new byte[1024];
        // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
        while ((read = inputStream.read(bytes)) > 0) {
            outputStream.write(bytes, 0, read);
        }
        outputStream.close();
        inputStream.close();
    }
}
