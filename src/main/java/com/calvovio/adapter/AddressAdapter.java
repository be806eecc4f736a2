/*
 * Drives the shipping-address list: getView binds each ShippingAddress row and wires per-row
 * listeners for the default, update and delete actions. The adapter remembers which row is the
 * current default in selectedPosition/selectedView, set while binding or through setSelectedView.
 * setDefaultAddress posts the chosen address id to the server and hands the result to
 * UpdateResponseHandler together with the progress dialog and row position. markSelectedAsDefault
 * then edits the remembered row in the shared address list.
 */
package com.calvovio.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.ShippingAddress;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressAdapter extends ArrayAdapter<ShippingAddress> {

	/**
	 * The constructor casts the context to MainActivity, so the adapter only works inside that
	 * activity; it supplies resources, the HTTP client and the Toast context.
	 */
	MainActivity activity;
	SelectListener selectListener;
	private final LayoutInflater inflater;
	List<ShippingAddress> addresses;
	private AddressClickListener itemClickListener;
	private int defaultIndex;

	public AddressAdapter(Context context, int resource,
			List<ShippingAddress> objects, int defaultIndex) {
		super(context, resource, objects);
		this.inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.activity = (MainActivity) context;
		addresses = objects;
		this.defaultIndex = defaultIndex;
	}

	/**
	 * Callback for a tap on an address row; it receives the position, the address and a TextView
	 * from that row.
	 */
	public interface AddressClickListener {
		void onAddressClick(int p, ShippingAddress attach, TextView t);
	}

	public void setItemClickListener(AddressClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder viewHolder;
		final ShippingAddress item = getItem(position);
		// Rows are recycled: a new row is inflated and its views cached in an AddressViewHolder
		// tag only when convertView is null; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_adress_item, parent,
					false);
			viewHolder = new AddressViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.buyername);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.buyeradress);
			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.buyernumber);
			viewHolder.defaultView = (TextView) convertView
					.findViewById(R.id.adress_default_txt);
			viewHolder.deleteView = (TextView) convertView
					.findViewById(R.id.adress_delete_txt);
			viewHolder.updateView = (TextView) convertView
					.findViewById(R.id.adress_update_txt);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(item.buyerName);
		// isDefault must hold a numeric string, because Integer.parseInt throws
		// NumberFormatException on null or non-numeric text. A value of 0 gets the selected
		// drawable; any other number gets the plain one.
		if (Integer.parseInt(item.isDefault) == 0) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.adress_default_selected);
			// Compound drawables are not drawn until their bounds are set, so the bounds are set
			// to the drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.defaultView.setCompoundDrawables(drawable, null, null,
					null);
			// The row drawn with the selected drawable becomes the remembered default row; if
			// several rows parse to 0, the last one bound wins.
			selectedView = viewHolder.defaultView;
			selectedPosition = position;
		} else {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.adress_default);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.defaultView.setCompoundDrawables(drawable, null, null,
					null);
		}
		if (!TextUtils.isEmpty(item.address)) {
			viewHolder.addressView.setText(item.address);
		}
		if (!TextUtils.isEmpty(item.phone)) {
			viewHolder.phoneView.setText(item.phone);
		}
		/**
		 * 设置 默认收货地址
		 */
		viewHolder.defaultView.setOnClickListener(new TagClickListener(this,
				item, position));
		/**
		 * 点击更新地址
		 */
		viewHolder.updateView
				.setOnClickListener(new com.calvovio.adapter.AddressClickListener(
						this, item));
		/**
		 * 点击删除地址
		 */
		viewHolder.deleteView.setOnClickListener(new DeleteClickListener2(this,
				item, position));
		return convertView;
	}

	/**
	 * 当前默认地址的位置和视图
	 */
	int selectedPosition;
	/**
	 * Row view currently showing the default marker, kept together with selectedPosition.
	 */
	private TextView selectedView;

	/**
	 * The progress dialog is shown before the check. A request is sent only when buyerName is
	 * non-null and non-empty; the body carries just the address id. UpdateResponseHandler receives
	 * the dialog so it can close it when the request finishes.
	 */
	public void setDefaultAddress(final ShippingAddress shippingAddresstem,
			final ProgressDialog createProgressDialog, final int position) {
		RequestParams requestparams = new RequestParams();
		createProgressDialog.show();
		if (shippingAddresstem.buyerName != null
				&& !shippingAddresstem.buyerName.equals("")) {
			requestparams.put("id", shippingAddresstem.id);
			activity.getHttpClient().post(activity, ApiUrls.setDefaultAddressUrl(),
					requestparams,
					new UpdateResponseHandler(AddressAdapter.this,
							createProgressDialog, shippingAddresstem, position));
		} else {
			Toast.makeText(activity, "默认收货地址设置失败，请您重新设置～～",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a dialog with the message "设置中" that the back key cannot cancel; the caller must show
	 * it, as setDefaultAddress does.
	 */
	final ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("设置中");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMax(100);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Lets a caller, such as a click handler, move the default marker to another row without
	 * rebinding the list.
	 */
	public void setSelectedView(TextView t, int p) {
		selectedView = t;
		selectedPosition = p;
	}

	/**
	 * Uses whatever selectedPosition was last stored by getView or setSelectedView; if neither has
	 * run, it is 0. Its index must be valid for addresses, or get throws
	 * IndexOutOfBoundsException.
	 */
	public void markSelectedAsDefault() {
		ShippingAddress shippingAddresstem = addresses.get(selectedPosition);
		shippingAddresstem.isDefault = "1";
		addresses.set(selectedPosition, shippingAddresstem);
	}

	public interface SelectListener {
		void onSelect(int position);
	}

	public static class AddressViewHolder {
		private TextView nameView;
		private TextView addressView;
		private TextView phoneView;
		private TextView defaultView;
		private TextView updateView;
		private TextView deleteView;
	}
}
