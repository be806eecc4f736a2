/*
 * Receives WeChat payment results. On creation and on each new intent, the intent is handed to the
 * WeChat API, which calls back onResp. A successful payment broadcasts the action that saveAction
 * stored in the "WeiXinPay" preferences, then a toast is shown and the activity finishes.
 */
package com.calvovio.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.calvovio.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	public static final String ORDER_KEY = "WEI_XIN_PAY_ORDER";
	public static final String ORDER_LIST_KEY = "WEI_XIN_PAY_ORDER_LIST";

	// Stores the broadcast action that is sent once a payment succeeds
	public static void saveAction(Context context, String action) {
		SharedPreferences share = context.getSharedPreferences("WeiXinPay", Activity.MODE_PRIVATE);
		// commit writes synchronously, so the action is stored before a payment result can read
		// it.
		share.edit().putString("action", action).commit();
	}
	
    private IWXAPI wxApi;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_pay_result);
        // onNewIntent uses this instance, so it must be created here.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent dispatches the result to onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return this latest result.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any response that is not a payment, or has an unlisted code, keeps this failure message.
		String msg = "支付失败";
		// 5: pay-by-WeChat response
		if (resp.getType() == 5) {
			switch (resp.errCode) {
			case 0:
				msg = "支付成功";
				SharedPreferences share = getSharedPreferences("WeiXinPay", Activity.MODE_PRIVATE);
				Intent data = new Intent();
				// If saveAction was never called, ORDER_KEY is broadcast instead.
				data.setAction(share.getString("action", ORDER_KEY));
				sendBroadcast(data);
				break;
			case -1:
				msg = "支付失败";
				break;
			case -2:
				msg = "支付失败\n您取消了支付";
				break;
			case -3:
				msg = "支付失败\n发送失败";
				break;
			case -4:
				msg = "支付失败\n认证被否决";
				break;
			case -5:
				msg = "支付失败\n不支持错误";
				break;
			default:
				break;
			}
		}

		// A toast is shown for every response, and the activity then always closes.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		finish();
	}
}
