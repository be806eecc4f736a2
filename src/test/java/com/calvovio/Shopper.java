package com.calvovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shopping tests' side: a signed-in buyer, the back end's addresses and orders, and what the buyer sees on top. */
public final class Shopper {

	/** Registers the user and signs it in as the app does after login (before MainActivity starts); gives its token. */
	public static String signIn(String username) throws Exception {
		Backend.start();
		Backend.register(username, username, "secret1");
		return Backend.signIn(username, "secret1").token;
	}

	/** A url-encoded form of name and value pairs. */
	public static HttpEntity form(String... pairs) throws Exception {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return new UrlEncodedFormEntity(list, "UTF-8");
	}

	/** Stores an address through the API; gives its id. */
	public static String address(String token, String buyerName, String detail) throws Exception {
		return Backend.call("address/add", token, form("buyerName", buyerName, "phone", "13800138000", "province", "浙江",
				"city", "杭州", "area", "西湖区", "address", detail, "zip", "310000")).getJSONObject("resp")
				.getJSONObject("success").getString("id");
	}

	/** The user's addresses as the back end lists them. */
	public static JSONArray addresses(String token) throws Exception {
		return Backend.call("address/list", token, form("page", "1")).getJSONObject("resp").getJSONObject("success")
				.getJSONArray("list");
	}

	/** Orders one of the product of that title to the address through the API; gives the order's id. */
	public static String order(String token, String addressId, String title) throws Exception {
		JSONArray atlases = Backend.call("atlas/list", null, form("page", "1", "size", "500")).getJSONObject("resp").getJSONArray("items");
		String productId = null;
		for (int i = 0; i < atlases.length(); i++) {
			JSONObject atlas = atlases.getJSONObject(i).getJSONObject("atlas");
			if (title.equals(atlas.getString("title"))) {
				productId = atlas.getString("id");
			}
		}
		JSONObject order = new JSONObject().put("addressId", addressId).put("payType", 0).put("orderGoodsList",
				new JSONArray().put(new JSONObject().put("foreignId", productId).put("amount", 1).put("goodsAttribute", "")));
		return Backend.call("order/submit", token, form("orderList", order.toString())).getJSONObject("resp")
				.getJSONObject("order").getString("id");
	}

	/** The user's orders as the back end lists them, the latest first. */
	public static JSONArray orders(String token) throws Exception {
		return Backend.call("order/list", token, form("page", "1")).getJSONObject("resp").getJSONArray("orders");
	}

	/** Runs the main looper, with the clock, for about that long: for answers that show nothing. */
	public static void pause(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
	}

	/** The screen on top of the main activity's root. */
	public static View top(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
		return root.getChildAt(root.getChildCount() - 1);
	}

	/** The content of the popup window opened last, or null. */
	public static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : popup.getContentView();
	}

	/** The showing dialog that holds a view of that id, or null. */
	public static Dialog dialogWith(int id) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				found = dialog;
			}
		}
		return found;
	}

	/** The first visible text view below the view that shows the text, or null. */
	public static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Scrolls the home feed of the activity until a row shows the text; gives that row, or null. */
	public static View feedRow(Activity activity, String text) throws InterruptedException {
		Backend.settle(() -> activity.findViewById(R.id.homeloadMoreListView) != null
				&& ((AbsListView) activity.findViewById(R.id.homeloadMoreListView)).getCount() > 1);
		AbsListView feed = (AbsListView) activity.findViewById(R.id.homeloadMoreListView);
		for (int i = 0; i < feed.getCount() && find(feed, text) == null; i++) {
			feed.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		TextView found = find(feed, text);
		return found == null ? null : (View) found.getParent();
	}

	/** Types the text into the text view of that id below the view. */
	public static void type(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}
}
