package com.calvovio.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays for an order through Alipay, off the main thread; the callback hears the result on the
 * main thread.
 */
public class AlipayPayment {

	/** The order is paid. */
	public static final int PAY_SUCCESS = 0x1111;
	/** Alipay is still confirming the payment. */
	public static final int PAY_PENDING = 0x1112;
	/** The order is not paid. */
	public static final int PAY_FAILED = 0x1113;

	private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

	/**
	 * Hears a payment's status and a text for the user. The two methods are the names that the
	 * screens use; a payment reports through both.
	 */
	public interface PaymentCallback {
		default void onPayResult(int status, String hint) {
		}

		default void onPaymentResult(int status, String hint) {
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private PaymentCallback callback;

	public AlipayPayment(Activity activity) {
	}

	public void setCallback(PaymentCallback callback) {
		this.callback = callback;
	}

	/** Pays price (yuan) for the order orderId, titled subject and described by body. */
	public void pay(final Activity activity, String subject, String body, String price, String orderId) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Matcher matcher = RESULT_STATUS.matcher(result);
				final String status = matcher.find() ? matcher.group(1) : "";
				handler.post(new Runnable() {
					@Override
					public void run() {
						report(status);
					}
				});
			}
		}).start();
	}

	private void report(String resultStatus) {
		int status;
		String hint;
		if ("9000".equals(resultStatus)) {
			status = PAY_SUCCESS;
			hint = "支付成功";
		} else if ("8000".equals(resultStatus)) {
			status = PAY_PENDING;
			hint = "支付结果确认中";
		} else {
			status = PAY_FAILED;
			hint = "支付失败";
		}
		if (callback != null) {
			callback.onPayResult(status, hint);
			callback.onPaymentResult(status, hint);
		}
	}
}
