/*
 * Drives the address screens by pushing AddressListFragment onto main_root for a user signed in
 * through Shopper, then working on whatever view is on top. The add test fills the form, picks a
 * region on the wheel popup, is turned down once each for postcode and phone, then saves. The edit
 * test changes one stored address. The row test moves the default mark and deletes a row through
 * the confirm popup. Each test ends by comparing the back end's address list or default address
 * with the screen.
 */
package com.calvovio.view.fragment;

import static com.calvovio.Shopper.addresses;
import static com.calvovio.Shopper.find;
import static com.calvovio.Shopper.popup;
import static com.calvovio.Shopper.top;
import static com.calvovio.Shopper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.Shopper;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.wheel.widget.WheelView;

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
public class AddressesTest {

	@Test
	public void addFormRefusesBadPostcodeAndPhoneThenStoresTheRegionPickedOnTheWheels() throws Exception {
		String token = Shopper.signIn("shop-adder");
		MainActivity activity = openAddressList();
		// On the list, title_right opens the add form; the wait ends once buyer_name exists in the
		// top view.
		top(activity).findViewById(R.id.title_right).performClick();
		assertTrue(Backend.settle(() -> top(activity).findViewById(R.id.buyer_name) != null));
		View form = top(activity);
		type(form, R.id.buyer_name, "Ann Li");
		type(form, R.id.buyer_detail_location, "1 Harbour Road");
		// The region row opens the wheel popup. buyer_location2 is set to item 2 and
		// buyer_location to item 1 before add_sure, which writes the three region names, run
		// together, into the form.
		form.findViewById(R.id.buyer_location_lay).performClick();
		((WheelView) popup().findViewById(R.id.buyer_location2)).setCurrentItem(2);
		((WheelView) popup().findViewById(R.id.buyer_location)).setCurrentItem(1);
		popup().findViewById(R.id.add_sure).performClick();
		assertEquals("浙江杭州西湖区", ((TextView) form.findViewById(R.id.buyer_location_txt)).getText().toString());

		type(form, R.id.buyer_phone, "13800138000");
		// "31000" has five digits against the six of "310000", and the phone is valid here, so the
		// postcode check alone turns the save down.
		type(form, R.id.buyer_postalcode, "31000");
		form.findViewById(R.id.title_right).performClick();
		assertEquals("邮编格式不正确，请重新輸入", ShadowToast.getTextOfLatestToast());
		type(form, R.id.buyer_postalcode, "310000");
		// Postcode now valid; the phone "1380013800" has ten digits against the eleven of
		// "13800138000", so the phone toast follows.
		type(form, R.id.buyer_phone, "1380013800");
		form.findViewById(R.id.title_right).performClick();
		assertEquals("电话号码不正确，请重新輸入", ShadowToast.getTextOfLatestToast());
		type(form, R.id.buyer_phone, "13800138000");
		form.findViewById(R.id.title_right).performClick();

		// listed waits until the form has left the top and the list shows the new detail text.
		assertTrue(Backend.settle(() -> listed(activity, "1 Harbour Road")));
		JSONArray stored = addresses(token);
		assertEquals(1, stored.length());
		JSONObject address = stored.getJSONObject(0);
		assertEquals("Ann Li", address.getString("buyerName"));
		// The five fields are joined with spaces, so one assert checks them all against what the
		// wheels and form gave.
		assertEquals("浙江 杭州 西湖区 310000 13800138000", address.getString("province") + " " + address.getString("city")
				+ " " + address.getString("area") + " " + address.getString("zip") + " " + address.getString("phone"));
	}

	@Test
	public void editSavesTheChangedAddress() throws Exception {
		String token = Shopper.signIn("shop-editor");
		// Stored through the API before the screen opens, so the list shows it on first load.
		String id = Shopper.address(token, "Ben", "2 Old Street");
		MainActivity activity = openAddressList();
		assertTrue(Backend.settle(() -> find(top(activity), "2 Old Street") != null));
		// With one address stored, the first adress_update_txt in the top view is that row's.
		top(activity).findViewById(R.id.adress_update_txt).performClick();
		assertTrue(Backend.settle(() -> top(activity).findViewById(R.id.buyer_name) != null));
		View form = top(activity);
		assertEquals("Ben", ((TextView) form.findViewById(R.id.buyer_name)).getText().toString());
		type(form, R.id.buyer_detail_location, "3 New Street");
		form.findViewById(R.id.title_right).performClick();

		assertTrue(Backend.settle(() -> listed(activity, "3 New Street")));
		JSONObject address = addresses(token).getJSONObject(0);
		// The same id proves the form updated the address rather than adding another.
		assertEquals(id, address.getString("id"));
		assertEquals("3 New Street 浙江 杭州", address.getString("address") + " " + address.getString("province") + " "
				+ address.getString("city"));
	}

	@Test
	public void rowsSetTheDefaultAddressAndDeleteOne() throws Exception {
		String token = Shopper.signIn("shop-chooser");
		String first = Shopper.address(token, "Cat", "4 First Lane");
		String second = Shopper.address(token, "Cat", "5 Second Lane");
		MainActivity activity = openAddressList();
		assertTrue(Backend.settle(() -> find(top(activity), "5 Second Lane") != null));

		// The first stored address starts as the back end's default, and the row marks agree
		// before anything is tapped.
		assertEquals(first, defaultAddressId(token));
		assertTrue(markedDefault(activity, "4 First Lane"));
		assertFalse(markedDefault(activity, "5 Second Lane"));
		View secondRow = (View) find(top(activity), "5 Second Lane").getParent();
		secondRow.findViewById(R.id.adress_default_txt).performClick();
		// The server's default is polled first, then the marks, which change only once the screen
		// has redrawn.
		assertTrue(Backend.settle(() -> second.equals(defaultAddressId(token))));
		assertTrue(Backend.settle(() -> markedDefault(activity, "5 Second Lane")));
		assertFalse(markedDefault(activity, "4 First Lane"));

		secondRow.findViewById(R.id.adress_delete_txt).performClick();
		// Delete asks for confirmation in a popup; sure_delete confirms.
		popup().findViewById(R.id.sure_delete).performClick();
		assertTrue(Backend.settle(() -> find(top(activity), "5 Second Lane") == null));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		JSONArray stored = addresses(token);
		assertEquals(1, stored.length());
		assertEquals(first, stored.getJSONObject(0).getString("id"));
	}

	/** Whether the row that shows the address draws the default mark. */
	private static boolean markedDefault(MainActivity activity, String address) {
		TextView mark = (TextView) ((View) find(top(activity), address).getParent()).findViewById(R.id.adress_default_txt);
		// The mark is read from the left compound drawable (index 0) by the resource it was made
		// from; adress_default_selected means default.
		return shadowOf(mark.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.adress_default_selected;
	}

	/** Whether the address list is back on top and shows a row with that text. */
	private static boolean listed(MainActivity activity, String text) {
		// The form's buyer_name being absent shows the list is back on top.
		return top(activity).findViewById(R.id.buyer_name) == null && find(top(activity), text) != null;
	}

	private static String defaultAddressId(String token) {
		try {
			// address/default is called with an empty form. optString gives an empty string when
			// there is no id, so comparing it with an id is false rather than throwing.
			return Backend.call("address/default", token, Shopper.form()).getJSONObject("resp").getJSONObject("success")
					.optString("id");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The signed-in user's addresses, opened as the profile editor's address entry opens them. */
	private static MainActivity openAddressList() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AddressListFragment list = new AddressListFragment();
		// The fragment gets enter set to 0 and the current user under AKEY, then is added over
		// main_root with slide animations.
		Bundle arguments = new Bundle();
		arguments.putInt("enter", 0);
		arguments.putSerializable("AKEY", activity.getApp().getCurrentUser());
		list.setArguments(arguments);
		activity.addFragment(list, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
		// The wait's outcome is ignored; callers poll again for the rows they need.
		Backend.settle(() -> top(activity).findViewById(R.id.homeloadMoreListView) != null);
		return activity;
	}
}
