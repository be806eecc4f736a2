/*
 * Buy-flow tests that start at a product row in the home feed. The buy popup collects an option
 * and an amount; its submit opens the order details screen with the address and total; that
 * screen's submit stores the order and then tries Alipay. Payment fails under the test, so the
 * stored order keeps status 0. Results are checked both on screen and in the order list that the
 * back end returns through Shopper.orders.
 */
package com.calvovio.view.fragment;

import static com.calvovio.Shopper.find;
import static com.calvovio.Shopper.orders;
import static com.calvovio.Shopper.popup;
import static com.calvovio.Shopper.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.Shopper;
import com.calvovio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class OrderDetailsFragmentTest {

	@Test
	public void buyingFromTheHomeFeedSubmitsTheOrderWithItsTotalAndAlipayLeavesItUnpaid() throws Exception {
		String token = Shopper.signIn("shop-buyer");
		// The address is created before the buy popup opens, so the details screen can show it
		// without a trip to the address list.
		String addressId = Shopper.address(token, "Dan", "6 Market Road");
		MainActivity activity = openBuyPopup("Summer dress");
		find(popup(), "M").performClick();
		// One tap on add raises the amount to 2, which the stored order line reports below.
		popup().findViewById(R.id.details_add).performClick();
		popup().findViewById(R.id.details_submit).performClick();

		assertTrue(Backend.settle(() -> find(top(activity), "6 Market Road") != null));
		View screen = top(activity);
		// The screen shows 518.0, while the stored totalFee further down reads 518.00 for the same
		// two items.
		assertEquals("518.0", text(screen, R.id.order_details_countPrice));
		assertEquals("M", text(screen, R.id.order_details_tx_list));
		screen.findViewById(R.id.order_details_submit).performClick();

		assertTrue(Backend.settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		JSONArray orders = orders(token);
		assertEquals(1, orders.length());
		JSONObject order = orders.getJSONObject(0);
		// Joins total, status and address into one string, so a single failure shows all three
		// fields.
		assertEquals("518.00 0 " + addressId, order.getString("totalFee") + " " + order.getString("status") + " "
				+ order.getString("addressId"));
		JSONObject line = order.getJSONArray("orderGoodsList").getJSONObject(0);
		// The chosen option is stored in goodsAttribute with its label, so picking M gives 尺码:M.
		assertEquals("Summer dress 2 尺码:M", line.getString("title") + " " + line.getInt("amount") + " "
				+ line.getString("goodsAttribute"));
		// The failed payment leaves the details screen on top instead of navigating away.
		assertTrue(top(activity) == screen);
	}

	@Test
	public void theOrderWaitsForEveryOptionAndForAnAddressPickedFromTheList() throws Exception {
		String token = Shopper.signIn("shop-picker");
		MainActivity activity = openBuyPopup("Summer dress");
		popup().findViewById(R.id.details_submit).performClick();
		// Submitting before any option is picked shows the prompt and does not open the details
		// screen.
		assertEquals(View.VISIBLE, popup().findViewById(R.id.details_prompt).getVisibility());
		find(popup(), "S").performClick();
		popup().findViewById(R.id.details_submit).performClick();
		assertTrue(Backend.settle(() -> top(activity).findViewById(R.id.order_details_submit) != null));
		View screen = top(activity);
		OrderDetailsFragment details = (OrderDetailsFragment) activity.getSupportFragmentManager().g().stream()
				.filter(f -> f instanceof OrderDetailsFragment).findFirst().get();
		// Waits until the screen has loaded its default address, so the missing-address toast
		// below comes from the submit and not from a load still running.
		assertTrue(Backend.settle(() -> details.defaultAddress != null));

		screen.findViewById(R.id.order_details_submit).performClick();
		assertEquals("请填写收货地址～", ShadowToast.getTextOfLatestToast());
		// The address is added only now, after the details screen opened with none, so it can
		// reach the order only through the address list.
		String addressId = Shopper.address(token, "Eve", "7 Garden Row");
		screen.findViewById(R.id.order_details_default_layout).performClick();
		assertTrue(Backend.settle(() -> find(top(activity), "7 Garden Row") != null));
		// The address text sits directly inside its list row, so its parent is the row passed to
		// the item click.
		View row = (View) find(top(activity), "7 Garden Row").getParent();
		AdapterView<?> list = (AdapterView<?>) top(activity).findViewById(R.id.homeloadMoreListView);
		// Position 0 is used because this user has exactly one address.
		list.performItemClick(row, 0, 0);
		assertTrue(Backend.settle(() -> top(activity) == screen));
		// After a row is picked, the list closes and the details screen shows the chosen address.
		assertEquals("7 Garden Row", text(screen, R.id.order_details_address));
		screen.findViewById(R.id.order_details_submit).performClick();

		assertTrue(Backend.settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		JSONArray orders = orders(token);
		assertEquals(1, orders.length());
		assertEquals(addressId, orders.getJSONObject(0).getString("addressId"));
	}

	/** Starts the app, and taps the buy button of the product in the home feed. */
	private static MainActivity openBuyPopup(String title) throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// tvshop is the buy button inside the feed row of that title.
		Shopper.feedRow(activity, title).findViewById(R.id.tvshop).performClick();
		// Waits for the popup and its submit button, since the popup content can appear after the
		// popup itself.
		assertTrue(Backend.settle(() -> popup() != null && popup().findViewById(R.id.details_submit) != null));
		return activity;
	}

	private static String text(View view, int id) {
		// The view of that id must be a TextView, or the cast throws.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
