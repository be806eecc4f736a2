/*
 * Supplies Html image drawables from the application's cached emotion bitmaps, always using the
 * key fixed at construction rather than the source string the HTML parser passes in.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calvovio.activity.MyShowApplication;

import java.util.StringTokenizer;

class CachedImageGetter implements Html.ImageGetter {
    final ImageDetailFragment owner;
    final String key;

    CachedImageGetter(ImageDetailFragment fragment, String str) {
        this.owner = fragment;
        this.key = str;
    }

    /**
     * The bitmap for the key must already be cached, because its width and height are read without
     * a check; the bounds match its pixel size, so it draws at natural size.
     */
    @Override
    public Drawable getDrawable(String arg0) {
        new StringTokenizer(this.key, ".");
        Bitmap bitmap = (Bitmap) MyShowApplication.getInstance().getEmotionBitmaps().get(this.key);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
