// Stand-in for the WeChat SDK's WXAPIFactory: WeChat is not here, so nothing is sent and every payment is unpaid unless a test sets it paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** Kind of answer to a payment. */
    private static final int PAY_RESPONSE = 5;
    private static final int OK = 0;
    private static final int FAILED = -1;

    private static volatile boolean paid;

    /** For tests only: whether the answer to a payment says it was paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            /** WeChat is not installed, so the app is not registered with it. */
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            /** WeChat is not installed, so nothing is sent. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** Answers the payment that brought up the handler: unpaid, unless a test has set it paid. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                handler.onResp(new BaseResp(PAY_RESPONSE, paid ? OK : FAILED));
                return true;
            }
        };
    }
}
