/*
 * Confirm button inside the location popup: it commits the current wheel selection to the
 * fragment, redraws the location text and closes the popup.
 */
package com.calvovio.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.calvovio.R;

class ConfirmAddressListener implements View.OnClickListener {

	final EditAddressFragment owner;

	ConfirmAddressListener(EditAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.locationText.setTextColor(owner.getResources().getColor(R.color.newmainGray5));

		// An empty or null selection keeps the committed value. For example, selectedDistrict
		// stays null until a wheel moves, so the original district survives a confirm without
		// scrolling.
		if (!TextUtils.isEmpty(owner.selectedProvince)) {
			owner.province = owner.selectedProvince;
		}
		if (!TextUtils.isEmpty(owner.selectedCity)) {
			owner.city = owner.selectedCity;
		}
		if (!TextUtils.isEmpty(owner.selectedDistrict)) {
			owner.district = owner.selectedDistrict;
		}

		// This uses the same display rule as initData: the listed names show province plus city,
		// the overseas entry shows only the province, and any other province shows all three
		// parts.
		if (owner.province.equals("北京")
				|| owner.province.equals("天津")
				|| owner.province.equals("上海")
				|| owner.province.equals("重庆")
				|| owner.province.equals("香港")
				|| owner.province.equals("澳门")
				|| owner.province.equals("台湾")) {
			owner.locationText
					.setText(owner.province.toString() + owner.city.toString());
		} else if (owner.province.equals("国外")) {
			owner.locationText
					.setText("" + owner.province.toString());
		} else {
			owner.locationText.setText(owner.province.toString()
					+ owner.city.toString() + owner.district.toString());
		}
		// Dismissing also hides the dim layer through PopupDismissListener3.
		owner.popupWindow.dismiss();
	}

}
