// Stand-in for the Sina Weibo SDK's ImageObject: the picture of a share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    Bitmap image;

    /** Sets the picture. */
    public void b(Bitmap image) {
        this.image = image;
    }
}
