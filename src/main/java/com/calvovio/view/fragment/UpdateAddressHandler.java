/*
 * Handles the response to the address update that saveAddress posts. parseResponse turns the body
 * into an ApiResult, and onSuccess and onFailure cast that result and forward it to the Parsed
 * methods. On success, the values captured at construction are copied into the fragment's address
 * object. Nothing happens unless the fragment still has its activity.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class UpdateAddressHandler extends ResponseHandler {

	final EditAddressFragment owner;
	final String name, phone, province, city, district, detail, postcode, code;
	final ProgressDialog dialog;

	UpdateAddressHandler(EditAddressFragment owner, String name,
			String phone, String province, String city, String district,
			String detail, String postcode, String code, ProgressDialog dialog) {
		this.owner = owner;
		this.name = name;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.district = district;
		this.detail = detail;
		this.postcode = postcode;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
		this.onSuccessParsed(arg0, arg1, arg2, (ApiResult) arg3);
	}
	

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
		this.onFailureParsed(arg0, arg1, arg2, arg3, (ApiResult) arg4);
	}


	@Override
	protected Object parseResponse(String content) throws Throwable {
		return this.parseAddress(content);
	}


	protected ApiResult parseAddress(String content) throws Throwable {
		return ApiResult.parse(content);
	}

	public void onFailureParsed(int arg0, Header[] arg1, Throwable arg2,
			String arg3, ApiResult result) {
		
	}

	public void onSuccessParsed(int arg0, Header[] arg1, String arg2,
			ApiResult result) {
		// Everything is skipped once the fragment is detached, because leaving the page and
		// showing the toast need the activity.
		if (owner.getMainActivity() != null) {
		
			System.out.println("arg2--->" +arg2);
			
			// Copies the values that were sent, not fields re-read from the form, into the
			// fragment's address.
			owner.address.buyerName = name;
			owner.address.phone = phone;
			owner.address.province = province;
			owner.address.city = city;
			owner.address.area = district;
			owner.address.address = detail;
			owner.address.zip = postcode;
			owner.address.isDefault = code;

			// listener3 must have been set; the page is closed only after the listener has run.
			owner.listener3.onAddressSaved(result.code);
			owner.getMainActivity().goBack();
			Toast.makeText(owner.context, "地址信息修改成功！", Toast.LENGTH_SHORT)
					.show();
			dialog.dismiss();
		}
		
	}

}
