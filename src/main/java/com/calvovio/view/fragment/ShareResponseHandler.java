/*
 * Finishes a share once the server replies. On failure it shows a failure toast. On success it
 * decodes the image's cache file from the primary storage dir and opens the host's share popup
 * with the bitmap, the detail and the image URL. Both paths call super first and then act only if
 * the fragment still has a MainActivity.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.hike.libary.http.StringResponseHandler;

import java.io.File;

import org.apache.http.Header;

class ShareResponseHandler extends StringResponseHandler {

    final ShareClickListener parent;
    final ImageInfo image;
    final View view;

    ShareResponseHandler(ShareClickListener parent, ImageInfo image, View view) {
        this.parent = parent;
        this.image = image;
        this.view = view;
    }

    @Override
    public void onFailure(int error, Throwable tt) {
        super.onFailure(error, tt);
        if (parent.fragment.getMainActivity() != null) {
            Toast.makeText(parent.fragment.getMainActivity(), "分享失败!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (parent.fragment.getMainActivity() != null) {
            // Reads the file named by cacheKeyHash, the same path ImagePagerFragment loads into;
            // the empty-string concatenation makes the hash a file name whatever its type.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(
                    StorageDirs.getPrimaryDir(), "" + image.cacheKeyHash)
                    .getAbsolutePath());
            String url = image.url;
            // decodeFile gives null when the file is missing or cannot be decoded, and that case
            // shows a not-loaded toast instead of the popup.
            if (bitmap != null) {
                parent.fragment.getMainActivity().showSharePopup(view,
                        parent.fragment.detail, bitmap, url);
            } else {
                Toast.makeText(parent.fragment.context, "图片未加载成功",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
