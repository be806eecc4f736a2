// Stand-in for the Sina Weibo SDK's multi-part message (short name api.i): text, picture and web page.
package com.sina.weibo.sdk.api;

public class i {

    public TextObject a;
    public ImageObject b;
    public WebpageObject c_3;
}
