package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.alipay.AlipayPayment;
import com.calvovio.model.Order;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

/**
 * Reads the submitted order into the confirmation screen and starts its payment; the screen hears
 * the payment's result in onResult.
 */
class SubmitResultCallback extends ResponseHandler<Order> {
	final ConfirmationOfOrdersFragment fragment;

	SubmitResultCallback(ConfirmationOfOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Order parseResponse(String content) throws Throwable {
		fragment.order = new Order().parseOne(content);
		return fragment.order;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Order order) {
		if (order == null || !"20000".equals(order.getCode())) {
			return;
		}
		if (fragment.alipaySelected) {
			AlipayPayment payment = new AlipayPayment(fragment.getBaseActivity());
			payment.setCallback(fragment);
			payment.pay(fragment.getBaseActivity(), fragment.commodityInfo.title,
					fragment.commodityInfo.content, order.getTotalFee(), order.getId());
		} else {
			// No WeChat payment can be requested here, so the order stays unpaid.
			fragment.onResult(AlipayPayment.PAY_FAILED, "支付失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Order order) {
		Toast.makeText(fragment.getBaseActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
	}
}
