/*
 * After a signed-in shopper places an order, starts WXPayEntryActivity with an empty Intent. It
 * expects a failure toast, the activity finishing, and no broadcast with action ORDER_KEY. The
 * order must stay listed with status 0.
 */
package com.calvovio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvovio.Shopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class WXPayEntryActivityTest {

	@Test
	public void weChatAnsweringUnpaidClosesWithAFailureAndTellsNoScreenThatTheOrderIsPaid() throws Exception {
		String token = Shopper.signIn("shop-wechat");
		String order = Shopper.order(token, Shopper.address(token, "Hal", "10 Pier Road"), "Leather tote");

		Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.noneMatch(i -> WXPayEntryActivity.ORDER_KEY.equals(i.getAction())));
		// The first entry of orders(token) must be the order placed above. Id and status are
		// joined so that one assert checks both.
		assertEquals(order + " 0", Shopper.orders(token).getJSONObject(0).getString("id") + " "
				+ Shopper.orders(token).getJSONObject(0).getString("status"));
	}
}
