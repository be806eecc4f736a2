// Stand-in for the WeChat SDK's BaseReq: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {

    /** Transaction id. */
    public String transaction;
}
