/*
 * Order list tests that create orders through the Shopper helpers, open OrderListFragment directly
 * in the main root, and act on row buttons. Each action asks for confirmation in a popup whose
 * sure_delete button tapAndConfirm presses. Statuses are read back from the back end's order list:
 * an order set to 3 shows the confirm-receipt button and reads 4 once confirmed, and a cancelled
 * unpaid order reads 5. Paying from the list through Alipay leaves the order at status 0, with no
 * toast.
 */
package com.calvovio.view.fragment;

import static com.calvovio.Shopper.find;
import static com.calvovio.Shopper.orders;
import static com.calvovio.Shopper.popup;
import static com.calvovio.Shopper.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.Shopper;
import com.calvovio.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class OrderListFragmentTest {

	@Test
	public void cancelConfirmReceiptAndDeleteMoveTheOrders() throws Exception {
		String token = Shopper.signIn("shop-orderer");
		String addressId = Shopper.address(token, "Fay", "8 Quay Street");
		String unpaid = Shopper.order(token, addressId, "Leather tote");
		String shipped = Shopper.order(token, addressId, "Canvas sneakers");
		// Moves the second order to status 3 on the back end before the list loads, so its row
		// offers confirm receipt.
		Backend.start().setOrderStatus(shipped, "3");
		MainActivity activity = openOrderList();
		assertTrue(Backend.settle(() -> find(top(activity), "确认收货") != null));

		tapAndConfirm(find(top(activity), "确认收货"));
		assertTrue(Backend.settle(() -> find(top(activity), "已完成") != null));
		// The tote row is found again from its title after the list refreshed for the previous
		// action.
		tapAndConfirm(row(activity, "Leather tote").findViewById(R.id.order_list_item_cancel));
		assertTrue(Backend.settle(() -> find(top(activity), "已取消") != null));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Unpaid became 5 after cancel and shipped became 4 after confirming receipt, joined so
		// one assertion reports both.
		assertEquals("5 4", status(token, unpaid) + " " + status(token, shipped));

		// Deletion is tried on the order just cancelled.
		tapAndConfirm(row(activity, "Leather tote").findViewById(R.id.order_list_item_delete));
		assertTrue(Backend.settle(() -> find(top(activity), "Leather tote") == null));
		JSONArray orders = orders(token);
		assertEquals(1, orders.length());
		assertEquals(shipped, orders.getJSONObject(0).getString("id"));
	}

	@Test
	public void payingFromTheListThroughAlipayLeavesTheOrderUnpaid() throws Exception {
		String token = Shopper.signIn("shop-payer");
		String order = Shopper.order(token, Shopper.address(token, "Gus", "9 Bank Street"), "Leather tote");
		MainActivity activity = openOrderList();
		assertTrue(Backend.settle(() -> find(top(activity), "去付款") != null));

		find(top(activity), "去付款").performClick();
		// Waits a fixed second without a condition, since the expected outcome is that nothing
		// changes.
		Shopper.pause(1000);
		// Unlike the details screen, a failed payment from the list shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(find(top(activity), "未付款") != null);
		assertEquals("0", status(token, order));
	}

	/** The order list, opened as the profile's order button opens it. */
	private static MainActivity openOrderList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The four animations match those used when the profile's order button opens this list.
		activity.showFragment(new OrderListFragment(), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
		return activity;
	}

	/** Taps the row's button, then OK on the popup that asks to be sure. */
	private static void tapAndConfirm(View button) {
		button.performClick();
		// The same confirmation popup button serves cancel, confirm receipt and delete.
		popup().findViewById(R.id.sure_delete).performClick();
	}

	/** The list row of the order of that title. */
	private static View row(MainActivity activity, String title) {
		// Climbs three levels from the title text to the row, so this depends on how deeply the
		// row layout nests that text.
		return (View) find(top(activity), title).getParent().getParent().getParent();
	}

	/**
	 * Scans the user's orders for the id and returns its status, or null when the order no longer
	 * exists.
	 */
	private static String status(String token, String orderId) throws Exception {
		JSONArray orders = orders(token);
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("id").equals(orderId)) {
				return orders.getJSONObject(i).getString("status");
			}
		}
		return null;
	}
}
