/*
 * Binds a list of orders to list rows and starts the server actions on them. getView fills each
 * recycled row from the order at its position and picks the visible buttons from the order's
 * status string, attaching new listeners that hold this adapter and that position. Those listeners
 * open confirmation popups whose confirm buttons call deleteOrder, cancelOrder or confirmReceipt.
 * Each of these shows a progress dialog and posts the order id with a callback that, on success,
 * tells the OnOrderChangedListener so the owner reloads. Payment results come back through
 * onPaymentResult.
 */
package com.calvovio.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.alipay.AlipayPayment;
import com.calvovio.model.Atlas2;
import com.calvovio.model.Order;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.TimeUtil;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements AlipayPayment.PaymentCallback {
	private Atlas2 orderInfo;
	/**
	 * Holds the order of the row most recently bound by getView; every bind overwrites it, so it
	 * is not tied to any one row.
	 */
	Order currentOrder;
	/**
	 * Called after a successful delete, cancel or receipt request and after payment result code
	 * 4369; it must be set first, since none of these calls check it for null.
	 */
	public OnOrderChangedListener listener;

	public static interface OnOrderChangedListener {
		public void onOrderChanged();
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		private TextView orderId;
		private TextView status;
		private TextView title;
		private TextView date;
		private TextView price;
		private TextView deleteButton;
		private TextView cancelButton;
		private TextView payButton;
		RecyclingImageView image;
	}

	/**
	 * The constructor casts its context to MainActivity, so any other context throws
	 * ClassCastException; the activity supplies the image loader, HTTP client and share popup.
	 */
	MainActivity activity;

	/**
	 * The caller's list, held by reference; getView and every click listener index into it by
	 * position.
	 */
	List<Order> orders;
	private LayoutInflater inflater;

	public OrderListAdapter(Context context, List<Order> orders, Atlas2 orderInfo) {
		this.activity = (MainActivity) context;
		this.orders = orders;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.orderInfo = orderInfo;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_order_list, parent, false);
			holder = new ViewHolder();
			holder.orderId = (TextView) convertView.findViewById(R.id.order_list_item_id);
			holder.status = (TextView) convertView.findViewById(R.id.order_list_item_status);
			holder.title = (TextView) convertView.findViewById(R.id.order_list_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.order_list_item_date);
			holder.price = (TextView) convertView.findViewById(R.id.order_list_item_price);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.order_list_item_delete);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.order_list_item_cancel);
			holder.payButton = (TextView) convertView.findViewById(R.id.order_list_item_yes);

			holder.image = (RecyclingImageView) convertView.findViewById(R.id.order_list_item_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind attaches fresh listeners below, replacing any left on a recycled row's
		// buttons.
		currentOrder = orders.get(position);
		holder.orderId.setText("订单号: " + currentOrder.getOrderNo());
		holder.title.setText(currentOrder.getTitle());
		String date = TimeUtil.formatDate(currentOrder.getCreateDate());
		holder.date.setText(date);
		holder.price.setText("订单金额： " + currentOrder.getTotalFee() + "元");
		// The cached file sits in the primary storage dir under the cover image key, while the
		// loader key is the image URL; the image is decoded at 80 dp square and shows a
		// placeholder until loaded.
		ImageFile image = new ImageFile(new File(StorageDirs.getPrimaryDir(), currentOrder.getCoverImageKey()));
		image.setFormat(Bitmap.CompressFormat.JPEG);
		image.setKey(currentOrder.getImageUrl());
		image.setSize(DisplayUtil.dp2px(activity, 80.0F), DisplayUtil.dp2px(activity, 80.0F));
		image.setPlaceholder(R.drawable.msg_item_default_loading);
		activity.getImageLoader().display(image, holder.image);

		// buttons and status label depend on the order status
		if ("0".equals(orders.get(position).getStatus())) {
			// Status "0": cancel and pay buttons show; pay starts a payment through
			// PayClickListener, and cancel opens the cancel confirmation popup.
			holder.deleteButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("未付款");
			holder.payButton.setText("去付款");
			holder.payButton.setOnClickListener(new PayClickListener(this, position));
			holder.cancelButton.setOnClickListener(new CancelClickListener(this, position));
		} else if ("1".equals(orders.get(position).getStatus())) {
			// Status "1": only the status label shows, in the selected-tab colour, and no
			// listeners are attached.
			holder.status.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.status.setText("未发货");
			holder.status.setTextColor(activity.getResources().getColor(R.color.hometabTextselected));
		} else if ("3".equals(orders.get(position).getStatus())) {
			// Status "3": the pay button is relabelled and opens the receipt confirmation popup
			// through ReceiveClickListener.
			holder.deleteButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已发货");
			holder.payButton.setText("确认收货");
			holder.payButton.setOnClickListener(new ReceiveClickListener(this, position));
		} else if ("5".equals(orders.get(position).getStatus())) {
			// Status "5": only the delete button acts, through DeleteClickListener.
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
			holder.status.setText("已取消");
			holder.status.setTextColor(activity.getResources().getColor(R.color.user_adress));
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		} else {
			// Any other status, null included because "x".equals(null) is false, is shown as
			// completed with share and delete; share also gets the holder so it can read the row's
			// drawn image.
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已完成");
			holder.payButton.setText("分享宝贝");
			holder.payButton.setOnClickListener(new ShareClickListener2(this, position, holder));
			holder.deleteButton.setOnClickListener(new CompletedDeleteClickListener(this, position));
		}
		return convertView;
	}

	/**
	 * Shows a progress dialog first, then posts the id as parameter "id" to the delete URL;
	 * DeleteOrderCallback closes the dialog on either outcome.
	 */
	public void deleteOrder(String oid) {
		ProgressDialog progressDialog = createProgressDialog();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("id", oid);
		activity.getHttpClient().post(activity, ApiUrls.getDeleteOrderUrl(), params,
				new DeleteOrderCallback(this, progressDialog));
	}

	/**
	 * Same flow as deleteOrder, but posts to the cancel URL and uses CancelOrderCallback.
	 */
	public void cancelOrder(String oid) {
		ProgressDialog progressDialog = createProgressDialog();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("id", oid);
		activity.getHttpClient().post(activity, ApiUrls.getCancelOrderUrl(), params,
				new CancelOrderCallback(this, progressDialog));
	}

	/**
	 * Same flow as deleteOrder, but posts to the confirm-receipt URL and uses
	 * ConfirmReceiptCallback.
	 */
	public void confirmReceipt(String oid) {
		ProgressDialog progressDialog = createProgressDialog();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("id", oid);
		activity.getHttpClient().post(activity, ApiUrls.getConfirmReceiptUrl(), params,
				new ConfirmReceiptCallback(this, progressDialog));
	}

	public void setOnOrderChangedListener(OnOrderChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * setCancelable(false) is applied last, so the back key cannot close the dialog; the request
	 * callbacks dismiss it.
	 */
	private ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("获取数据中");
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	@Override
	public void onPaymentResult(int resultCode, String result) {
		// only result code 4369 refreshes the order list
		if (resultCode == 4369) {
			// listener must be set here, since a 4369 result calls it without a null check.
			listener.onOrderChanged();
		}
	}

}
