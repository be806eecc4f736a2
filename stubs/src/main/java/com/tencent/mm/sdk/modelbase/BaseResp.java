// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;
    private final int type;

    /** type: the kind of request answered, 5 for a payment. */
    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
