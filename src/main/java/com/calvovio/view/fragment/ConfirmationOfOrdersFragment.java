/*
 * Shows one product for ordering, lets the user change the quantity within stock and pick a
 * delivery address and a payment type, then posts the order as JSON. The caller passes the
 * product, its attribute lists and a starting quantity in the argument bundle, which onCreateView
 * reads. After that, bindData fills the views and setListeners wires the buttons; both use fields
 * that findViews assigns. The quantity TextView is the value that both the shown total and the
 * submitted amount are read from. The order screen opens either from onResult with one result code
 * or from a WeChat pay broadcast that is registered in a and unregistered in j; both paths go
 * through navigateToPayment.
 */
package com.calvovio.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.activity.MainActivity;
import com.calvovio.alipay.AliPayHelper.PayCallback;
import com.calvovio.model.Address;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Order;
import com.calvovio.model.ShippingAddress;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageParams;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationOfOrdersFragment extends BaseFragment2 implements PayCallback {

	/**
	 * Argument keys. ID and VALUES are parallel string lists matched by index in submitOrder,
	 * NUMBER is the starting quantity as a decimal string, and INFO is the serialized product.
	 */
	public static final String COMMODITY_ID_KEY = "COMMODITY_ID";
	public static final String COMMODITY_VALUES_KEY = "COMMODITY_VALUES";
	public static final String COMMODITY_NUMBER_KEY = "COMMODITY_NUMBER";
	public static final String COMMODITY_INFO_KEY = "COMMODITY_INFO";

	private ImageView titleLeftImage;
	private RecyclingImageView productImage;
	private TextView contentText, priceText, titleText, addButton,
			reduceButton, goodsListText, submitButton;
	private RelativeLayout addressLayout;
	private WeiXinPayBR weiXinPayReceiver;
	private ArrayList<String> commodityIds;
	private ArrayList<String> commodityValues;
	private String commodityNumber;
	private EditText remarkEdit;
	private ImageView alipayPayImage, alipayNormalImage;
	private ImageView weixinPayImage, weixinNormalImage;
	private String addressId;
	/**
	 * Latest total as text, recomputed by bindData and by both quantity buttons.
	 */
	private String totalPrice;

	LinearLayout defaultAddressLayout;
	TextView nameText, photoText, addressText, countPriceText, numberText;

	/**
	 * Created up front so that submitOrder can read its id even before any address has been
	 * chosen.
	 */
	ShippingAddress addressInfo = new ShippingAddress();

	/**
	 * True means Alipay, sent as payType 0, and false means WeChat, sent as payType 1. findViews
	 * sets it to true.
	 */
	boolean alipaySelected;

	Atlas2 commodityInfo;
	Address addressManager;
	IWXAPI wxApi;
	Order order;

	@Override
	public com.hike.libary.http.HttpClient getHttpClient() {
		return getBaseActivity().getHttpClient();
	}

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		// Casts the host to MainActivity, so hosting this fragment in any other activity type
		// throws ClassCastException here.
		return (MainActivity) q();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// These fields must be set before bindData runs, because bindData dereferences
		// commodityInfo.images and parses commodityNumber.
		commodityInfo = (Atlas2) n().getSerializable(COMMODITY_INFO_KEY);
		commodityIds = n().getStringArrayList(COMMODITY_ID_KEY);
		commodityValues = n().getStringArrayList(COMMODITY_VALUES_KEY);
		commodityNumber = n().getString(COMMODITY_NUMBER_KEY);

		return layoutInflater.inflate(com.calvovio.R.layout.fragment_order_details,
				container, false);
	}

	/**
	 * Sends a GET with no parameters, and OrderDetailsCallback handles the response. It is called
	 * from I.
	 */
	private void loadOrderDetails() {
		getHttpClient().get(requestTag,
				ApiUrls.orderDetailsUrl(), (RequestParams) null,
				new OrderDetailsCallback(this));
	}

	@Override
	public void bindData() {
		titleText.setText("确认订单");

		// Only the first image is shown, and an empty images list throws IndexOutOfBoundsException
		// here.
		ImageInfo imageInfo = commodityInfo.images.get(0);
		String photoUrl = imageInfo.url;
		// The disk cache file for the image sits in the primary storage dir and is named by
		// cacheKeyHash.
		ImageParams imageRequest = new ImageParams(new File(
				StorageDirs.getPrimaryDir(), imageInfo.cacheKeyHash));
		imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageRequest.setUrl(photoUrl);
		// Requests an 80dp square bitmap, converted to pixels for the current display.
		imageRequest.setSize(DisplayUtil.dip2px(getBaseActivity(), 80.0F),
				DisplayUtil.dip2px(getBaseActivity(), 80.0F));
		imageRequest.setDefaultImage(com.calvovio.R.drawable.home_pinned_default_user_like);

		getBaseActivity().getImageLoader().loadImage(imageRequest,
				productImage);
		imageRequest.setDefaultImage(com.calvovio.R.drawable.msg_item_default_loading);

		contentText.setText(commodityInfo.content);

		numberText.setText(commodityNumber);
		// The total is price times the starting quantity, and the multiplication happens before
		// BigDecimal wraps the result. A non-numeric quantity string throws NumberFormatException.
		BigDecimal countPrice = BigDecimal.valueOf(commodityInfo.price
				* Integer.parseInt(commodityNumber));
		totalPrice = String.valueOf(countPrice);
		countPriceText.setText(totalPrice);

		priceText.setText(String.valueOf(commodityInfo.price));

		// Joins the attribute values with "; ", so ["Red","XL"] becomes "Red; XL" and an empty
		// list leaves the text empty.
		String info = "";
		for (int index = 0; index < commodityValues.size(); index++) {
			String id = commodityValues.get(index);
			info += id;
			if (index != commodityValues.size() - 1) {
				info += "; ";
			}
		}
		goodsListText.setText(info);
	}

	@Override
	protected void onInitView(View rootView) {
	}

	@Override
	public void setListeners() {
		titleLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getBaseActivity().removeFragment(ConfirmationOfOrdersFragment.this);
			}
		});
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity is read back from the view, which only ever holds digits that this
				// class writes.
				int num = Integer.parseInt(numberText.getText().toString()
						.trim());
				// stock is a string parsed on every click. With stock "5" and the quantity at 5,
				// the user gets the "exceeds stock" toast and the quantity stays the same.
				if (num < Integer.parseInt(commodityInfo.stock)) {
					num++;
					numberText.setText(String.valueOf(num));
					BigDecimal bigDecimal = BigDecimal.valueOf(num
							* commodityInfo.price);
					totalPrice = String.valueOf(bigDecimal);
					countPriceText.setText(totalPrice);
				} else {
					Toast.makeText(getBaseActivity(), "宝贝数量超出库存", Toast.LENGTH_SHORT).show();
				}

			}
		});
		reduceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(numberText.getText().toString()
						.trim());
				// The quantity never goes below 1, and tapping at 1 does nothing and shows no
				// message.
				if (num > 1) {
					num--;
					numberText.setText(String.valueOf(num));
					BigDecimal bigDecimal = BigDecimal.valueOf(commodityInfo.price
							* num);
					// Rounds half up to two places, so 10.005 shows as 10.01.
					totalPrice = bigDecimal
							.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					countPriceText.setText(totalPrice);
				}
			}
		});
		// The default-address block and the address block both open the same picker.
		defaultAddressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddressPicker();
			}
		});
		addressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddressPicker();

			}
		});
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
	}

	/**
	 * Adds AddressListFragment over main_root with "enter" set to 1 and four transition
	 * animations. The chosen address comes back through AddressSelectedCallback.
	 */
	final void openAddressPicker() {
		AddressListFragment selectCommodityFragment = new AddressListFragment();
		Bundle arg = new Bundle();
		arg.putInt("enter", 1);
		selectCommodityFragment.g(arg);
		selectCommodityFragment
				.setSelectListener(new AddressSelectedCallback(this));
		getBaseActivity().addFragment(selectCommodityFragment,
				com.calvovio.R.id.main_root, com.calvovio.R.anim.push_left_in,
				com.calvovio.R.anim.push_left_out, com.calvovio.R.anim.in_righttoleft,
				com.calvovio.R.anim.out_lefttoright);

	}

	/**
	 * Builds {addressId, payType, optional remark, orderGoodsList:[{foreignId, amount,
	 * goodsAttribute}]} and posts its string form as the single form field "orderList".
	 */
	final void submitOrder() {
		String key = "orderList";
		String value = null;

		JSONObject one = new JSONObject();
		boolean shouldSubmit = true;
		try {
			// Cleared on every attempt so that an earlier attempt's id is never reused.
			addressId = "";
			// A non-empty addressInfo.id is used directly. When addressInfo.id is null, a
			// non-empty id from addressManager is used instead; otherwise the "fill in shipping
			// address" toast appears and nothing is posted.
			if ("".equals(addressInfo.id)
					|| addressInfo.id == null) {
				if ("".equals(addressManager.getId())
						|| (addressManager
								.getId() == null)
						|| (addressInfo.id != null)) {

					shouldSubmit = false;
					Toast.makeText(getBaseActivity(), "请填写收货地址～", Toast.LENGTH_SHORT).show();
				} else {
					addressId = addressManager.getId();
					one.put("addressId", addressId);
				}
			} else {
				addressId = addressInfo.id;
				one.put("addressId", addressId);
			}

			one.put("payType", alipaySelected == true ? 0 : 1);
			// A remark is added only when its trimmed text is non-empty.
			if (remarkEdit.getText().toString().trim().length() > 0
					&& !"".equals(remarkEdit.getText().toString().trim())) {
				one.put("remark", remarkEdit.getText().toString().trim());
			}
			JSONArray two = new JSONArray();
			JSONObject three = new JSONObject();
			three.put("foreignId", commodityInfo.id);
			three.put("amount", numberText.getText().toString()
					.trim());
			String goodsAttribute = "";
			// Builds "id:value " pairs with a trailing space, so ids [c,s] and values [Red,XL]
			// give "c:Red s:XL ". A values list shorter than the ids list throws here.
			for (int i = 0; i < commodityIds.size(); i++) {
				String id = commodityIds.get(i);
				String value2 = commodityValues.get(i);
				goodsAttribute += id + ":" + value2 + " ";
			}
			three.put("goodsAttribute", goodsAttribute);

			two.put(three);
			one.put("orderGoodsList", two);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The only thing that stops the post is the missing-address check.
		if (shouldSubmit) {
			value = one.toString();
			RequestParams params = new RequestParams();
			params.put(key, value);
			getHttpClient().post(requestTag,
					ApiUrls.submitOrderUrl(), params,
					new SubmitResultCallback(this));
		}
	}

	@Override
	public void I() {
		super.I();
		loadOrderDetails();
	}

	@Override
	public void findViews(View rootView) {
		titleText = (TextView) rootView.findViewById(com.calvovio.R.id.title_txt);
		productImage = (RecyclingImageView) rootView
				.findViewById(com.calvovio.R.id.order_details_img);
		contentText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_tx_content);
		priceText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_tx_price);
		numberText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_number);
		addButton = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_add);
		reduceButton = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_reduction);
		countPriceText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_countPrice);

		goodsListText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_tx_list);

		addressLayout = (RelativeLayout) rootView
				.findViewById(com.calvovio.R.id.order_details_lay);
		nameText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_name);
		photoText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_photo);
		addressText = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_address);

		defaultAddressLayout = (LinearLayout) rootView
				.findViewById(com.calvovio.R.id.order_details_default_layout);

		titleLeftImage = (ImageView) rootView
				.findViewById(com.calvovio.R.id.title_left);

		submitButton = (TextView) rootView
				.findViewById(com.calvovio.R.id.order_details_submit);

		remarkEdit = (EditText) rootView
				.findViewById(com.calvovio.R.id.order_details_et);

		alipayPayImage = (ImageView) rootView
				.findViewById(com.calvovio.R.id.order_details_pay_zhifubao_img);
		alipayNormalImage = (ImageView) rootView
				.findViewById(com.calvovio.R.id.order_details_pay_normal_img1);
		weixinPayImage = (ImageView) rootView
				.findViewById(com.calvovio.R.id.order_details_pay_weixin_img);
		weixinNormalImage = (ImageView) rootView
				.findViewById(com.calvovio.R.id.order_details_pay_normal_img2);

		// All four pay images share one listener, which tells them apart by view id.
		alipayPayImage.setOnClickListener(payClickListener);
		alipayNormalImage.setOnClickListener(payClickListener);
		weixinPayImage.setOnClickListener(payClickListener);
		weixinNormalImage.setOnClickListener(payClickListener);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(q(), "YOUR_WX_APP_ID");

		// Alipay starts selected, and the indicators are drawn once to match.
		alipaySelected = true;
		refreshPayTypeViews();
	}

	private OnClickListener payClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Either Alipay image selects Alipay and either WeChat image selects WeChat. Tapping
			// the option that is already selected skips the redraw.
			switch (v.getId()) {
			case com.calvovio.R.id.order_details_pay_zhifubao_img:
			case com.calvovio.R.id.order_details_pay_normal_img1:
				if (!alipaySelected) {
					alipaySelected = true;
					refreshPayTypeViews();
				}
				break;
			case com.calvovio.R.id.order_details_pay_weixin_img:
			case com.calvovio.R.id.order_details_pay_normal_img2:
				if (alipaySelected) {
					alipaySelected = false;
					refreshPayTypeViews();
				}
				break;
			}
		}
	};

	/**
	 * Only the two "normal" images swap between the selected and unselected drawables, and the
	 * other two images are never changed.
	 */
	final void refreshPayTypeViews() {
		alipayNormalImage
				.setImageResource(alipaySelected ? com.calvovio.R.drawable.order_details_pay_selected
						: com.calvovio.R.drawable.order_details_pay_normal);
		weixinNormalImage
				.setImageResource(!alipaySelected ? com.calvovio.R.drawable.order_details_pay_selected
						: com.calvovio.R.drawable.order_details_pay_normal);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed by this fragment.
		return false;
	}

	@Override
	public void onStatusChanged(int status) {

	}

	@Override
	public void onReload() {
	}

	@Override
	public void onResult(int resultCode, String resultText) {
		Toast.makeText(getBaseActivity(), resultText, Toast.LENGTH_SHORT)
				.show();
		// Every result shows resultText as a toast, but only code 0x1111 moves on to the order
		// screen.
		if (resultCode == 0x1111) {
			navigateToPayment();
		}
	}

	/**
	 * Reads the id, order number and creation date from order, so order must be non-null here. The
	 * count price is taken from the on-screen text rather than from totalPrice. The new fragment
	 * is added before this one is removed.
	 */
	private void navigateToPayment() {
		Fragment orderDetailsFragment = new OrderDetailFragment();
		Bundle arg = new Bundle();
		arg.putString("id", order.getId());
		arg.putString("orderNo", order.getOrderNo());
		arg.putSerializable("info", commodityInfo);
		arg.putString("countPrice", countPriceText.getText().toString().trim());
		arg.putString("date", order.getCreateDate());
		orderDetailsFragment.g(arg);
		getBaseActivity().addFragment(orderDetailsFragment,
				com.calvovio.R.id.main_root, com.calvovio.R.anim.push_left_in,
				com.calvovio.R.anim.push_left_out, com.calvovio.R.anim.in_righttoleft,
				com.calvovio.R.anim.out_lefttoright);
		getBaseActivity().removeFragment(ConfirmationOfOrdersFragment.this);
	}

	@Override
	public View a(LayoutInflater inflater,
			ViewGroup container, Bundle params) {
		// The receiver is registered on the host for "WEI_XIN_PAY_ORDER" and is unregistered in j.
		// An unregister without a matching registration throws IllegalArgumentException, so each
		// call to j must follow a call to a.
		weiXinPayReceiver = new WeiXinPayBR();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("WEI_XIN_PAY_ORDER");
		q().registerReceiver(weiXinPayReceiver, intentFilter);
		return super.a(inflater, container, params);
	}

	@Override
	public void j() {
		q().unregisterReceiver(weiXinPayReceiver);
		super.j();
	}

	/**
	 * Any broadcast matching the filter opens the order screen, without looking at the intent's
	 * extras.
	 */
	public class WeiXinPayBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			navigateToPayment();
		}
	}
}
