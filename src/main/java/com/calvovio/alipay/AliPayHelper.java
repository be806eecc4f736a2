package com.calvovio.alipay;

/**
 * The Alipay wrapper's name on the order screen of the app's other version; payments are
 * {@link AlipayPayment}'s.
 */
public class AliPayHelper {

	/** Hears a payment's result code ({@link AlipayPayment#PAY_SUCCESS} when paid) and its text. */
	public interface PayCallback extends AlipayPayment.PaymentCallback {
		void onResult(int resultCode, String resultText);

		@Override
		default void onPayResult(int status, String hint) {
			onResult(status, hint);
		}
	}
}
