// Stand-in for the Sina Weibo SDK's WebpageObject: the web page of a share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    /** Page URL. */
    public String h;
    /** Unique id of the object. */
    public String j;
    /** Title. */
    public String k;
    /** Description. */
    public String l;
    /** Text shown when the page cannot be. */
    public String o;

    Bitmap thumb;

    /** Sets the thumbnail. */
    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
