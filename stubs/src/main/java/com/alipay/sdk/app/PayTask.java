// Stand-in for the Alipay SDK's payment task: no payment service here, so every payment answers unpaid unless a test has set it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the payments from now on answer paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** Pays for the order; the answer's resultStatus is 9000 when paid, 6001 (not paid) otherwise. */
    public String pay(String orderInfo) {
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
    }
}
