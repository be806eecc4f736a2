/*
 * Packs the chosen images into upload.zip in the cover directory and posts the archive, with the
 * text content, to the zip upload URL. Images wider than 720 pixels are first scaled down to a
 * JPEG copy. The cover image keeps its own name in the archive, and every other file gets a
 * hashed, time-based name. With the resulting ApiResult, success shows its message, a non-ok
 * result opens the login screen, and null shows an "upload failed" toast.
 */
package com.calvovio.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.calvovio.activity.MainActivity;
import com.calvovio.model.ApiResult;
import com.calvovio.util.AppConstants;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.fragment.UserLoginFragment;
import com.hike.libary.model.ImageFile;
import com.hike.libary.model.ImageSize;
import com.hike.libary.util.BitmapUtils;
import com.hike.libary.util.FileUtil;
import com.hike.libary.util.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传zip压缩包
 *  
 */
public class UploadZipTask extends com.hike.libary.task.AsyncTask<Void, Void, ApiResult> {

    private final ArrayList<String> paths;

    private final String content;

    private final MainActivity activity;

    public UploadZipTask(ArrayList<String> paths, String content, MainActivity act) {
        this.paths = paths;
        this.content = content;
        this.activity = act;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled(ApiResult result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        // Three outcomes: null means the request or parsing failed, a non-ok result sends the user
        // to log in, and an ok result shows the server's message.
        if (result != null) {
            if (!result.isOk()) {
                UserLoginFragment.show(activity);
                // Returns before super.onPostExecute, so that call runs only for an ok result or
                // for null.
                return;
            } else {
                Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    /**
     * 上传
     * @param params
     * @return 服务器返回结果，失败时为 null
     */
    @Override
    protected ApiResult doInBackground(Void... params) {
        ApiResult result = null;
        try {
            // The archive name is fixed: any earlier upload.zip is deleted and recreated empty
            // before writing.
            File zip = new File(StorageDirs.getCoverDir(), "upload.zip");
            if (zip.exists()) {
                zip.delete();
            }
            zip.createNewFile();
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
            for (int i = 0; i < paths.size(); ++i) {
                // Checked before each file, so a cancel stops packing between images, deletes the
                // partial zip and ends in the catch with a null result.
                if (isCancelled()) {
                    zip.delete();
                    throw new InterruptedException();
                }
                File file = new File(paths.get(i));
                if (file.getAbsolutePath().equals(StorageDirs.getCoverImageFile().getAbsolutePath())) {
                    addFile(zos, file, file.getName());
                } else {
                    // Other images get the hash of their name plus the current millis, keeping the
                    // extension; for example, photo.png at time 12345 becomes the hash of
                    // "photo.png12345" followed by ".png".
                    addFile(zos, file, String.format("%s.%s", HashUtils.hash(String.format("%s%s", file.getName(), System.currentTimeMillis())), FileUtil.getExtension(file.getAbsolutePath())));
                }
            }
            // Closing completes the archive before it is attached to the request.
            zos.close();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(new URI(AppConstants.ApiUrls.getUploadZipUrl()));
            org.b.a.a.a.g multipartEntity = new org.b.a.a.a.g();
            httpPost.setEntity(multipartEntity);
            org.b.a.a.a.a.e fb = new org.b.a.a.a.a.e(zip);
            // The content is URL-encoded as UTF-8, so spaces become + and non-ASCII characters
            // become percent escapes.
            multipartEntity.a("content", new org.b.a.a.a.a.g(URLEncoder.encode(content, "utf-8")));
            multipartEntity.a("imageFiles", fb);
            for (Map.Entry<String, String> header : activity.cascadePath().getHeaders().entrySet()) {
                httpPost.addHeader(header.getKey(), header.getValue());
            }
            // The signed-in user's token, which the client's headers carry only after some logins.
            httpPost.setHeader("token", activity.getApp().getCurrentUser().token);
            // Logs only whether a token exists, printing *** in place of its value, or null.
            Log.i(UploadZipTask.class.getSimpleName(), String.format("ucode =  %s   ", activity.getApp().getCurrentUser().token != null ? "***" : null));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity resEntity = httpResponse.getEntity();
            result = ApiResult.parse(EntityUtils.toString(resEntity));
            System.out.println("resEntity-->" + multipartEntity);
            System.out.println("code-- > " + result.code);
            System.out.println("bean-- > " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes one image into the open archive under filename. An image wider than 720 pixels is
     * decoded at width 720 with the same aspect ratio, saved as a quality-90 JPEG in the picture
     * directory, and that copy is archived instead of the original.
     */
    public void addFile(ZipOutputStream out, File file, String filename) throws Exception {
        FileInputStream in;
        ImageSize point = BitmapUtils.getImageSize(activity, new ImageFile(file));
        // 宽度超过 720 时按比例缩小后再打包
        if (point.getWidth() > 720) {
            // Example: a 1440x960 image gives a scale of 0.5 and a target height of 480; the int
            // cast truncates any fractional height.
            float scale = 720.0F / point.getWidth();
            int difHeight = (int) (point.getHeight() * scale);
            Bitmap bitmap = BitmapUtils.decodeBitmap(activity, file, BitmapUtils.readRotation(file), 720, difHeight, true);
            File dir = StorageDirs.getPicDir();
            // Without a picture directory, the original unscaled file is archived.
            if (dir != null) {
                String filePath = String.format("%s%s%s.jpg", dir.getAbsolutePath(), File.separator, System.currentTimeMillis());
                BitmapUtils.saveBitmap(bitmap, 90, filePath);
                file = new File(filePath);
            }
        }
        in = new FileInputStream(file);
        // putNextEntry also closes any entry still open from the previous file.
        ZipEntry entry = new ZipEntry(filename);
        out.putNextEntry(entry);
        int data;
        while ((data = in.read()) != -1) {
            out.write(data);
        }
        in.close();
    }
}
