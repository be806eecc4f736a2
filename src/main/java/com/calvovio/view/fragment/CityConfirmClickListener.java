/*
 * Confirms a province, city and district choice from a popup. It copies each non-empty selection
 * onto the host's display fields and writes the joined location into the host's location text in
 * one of three formats. It then dismisses the popup.
 */
package com.calvovio.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.calvovio.R;

class CityConfirmClickListener implements View.OnClickListener {

	final AddAddressFragment host;

	CityConfirmClickListener(AddAddressFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.locationText.setTextColor(host.r().getColor(
				R.color.newmainGray5));
		// An empty selection keeps the earlier value, so confirming with no district chosen still
		// shows the old district text.
		if (!TextUtils.isEmpty(host.selectedProvince))
			host.provinceText = host.selectedProvince;
		if (!TextUtils.isEmpty(host.selectedCity))
			host.cityText = host.selectedCity;
		if (!TextUtils.isEmpty(host.selectedDistrict))
			host.districtText = host.selectedDistrict;
		// municipalities and special regions show no district
		if (host.provinceText.equals("北京") || host.provinceText.equals("天津")
				|| host.provinceText.equals("上海")
				|| host.provinceText.equals("重庆")
				|| host.provinceText.equals("香港")
				|| host.provinceText.equals("澳门")
				|| host.provinceText.equals("台湾")) {
			host.locationText.setText("".concat(host.provinceText.toString())
					.concat(host.cityText.toString()));
		} else if (host.selectedProvince.equals("国外")) {
			host.locationText.setText("".concat(host.provinceText.toString()));
		} else {
			host.locationText.setText(host.provinceText.toString()
					+ host.cityText.toString() + host.districtText.toString());
		}
		host.popupWindow.dismiss();
	}

}
