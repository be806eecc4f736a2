// Stand-in for GPUImage's GPUImageView: shows and saves its image unfiltered, as the GPU renderer is not here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.a_2.d;

public class GPUImageView extends ImageView {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at uri, scaled down to about the screen's size. */
    public void setImage(Uri uri) {
        setImage(decode(uri));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    /** Keeps the filter; the image is shown unfiltered. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    /** Draws the image again. */
    public void requestRender() {
        invalidate();
    }

    /**
     * Saves the image shown, unfiltered, as a JPEG file at path on a background thread; then the
     * listener hears the file's Uri on the main thread. Nothing is heard when there is no image or
     * the file cannot be written.
     */
    public void a(final String path, final d listener) {
        final Bitmap bitmap = image;
        if (bitmap == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.e("GPUImageView", "cannot save " + path, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(Uri.fromFile(file));
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int limit = Math.max(metrics.widthPixels, metrics.heightPixels);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= limit) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e("GPUImageView", "cannot read " + uri, e);
            return null;
        }
    }
}
