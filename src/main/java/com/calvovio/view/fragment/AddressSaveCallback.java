/*
 * Handles the response to saving a shipping address. The body is parsed into an ApiResult. On
 * success, the address values captured at construction are copied into the owning
 * AddAddressFragment's addressModel. The fragment's listener then gets the result code, the
 * activity goes back and a toast is shown. Because the form values are snapshotted when the
 * request starts, the model receives what was submitted, whatever the form holds when the answer
 * arrives.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class AddressSaveCallback extends ResponseHandler {
    
    /**
     * Copied into owner.addressModel on success: district goes to area, detail to address and
     * postcode to zip; the other fields keep their names.
     */
    final String name;
    final String phone;
    final String province;
    final String city;
    final String district;
    final String detail;
    final String postcode;
    final String isDefault;
    final ProgressDialog progressDialog;
    final AddAddressFragment owner;

    AddressSaveCallback(AddAddressFragment addAddressFragment, String name, String phone, String province, String city, String district, String detail, String postcode, String isDefault, ProgressDialog progressDialog) {
        super();
        owner = addAddressFragment;
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.district = district;
        this.detail = detail;
        this.postcode = postcode;
        this.isDefault = isDefault;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Object parseResponse(final String response) throws Throwable {
        // The object returned here arrives in onSuccess and onFailure as obj, which both cast to
        // ApiResult.
        return parseAddress(response);
    }

    protected ApiResult parseAddress(final String response) throws Throwable {
        return ApiResult.parse(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object obj) {
        handleSuccess(statusCode, headers, responseBody, (ApiResult) obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, Object obj) {
        handleFailure(statusCode, headers, throwable, responseBody, (ApiResult) obj);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, ApiResult obj) {
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody, ApiResult obj) {
        // When owner.getMainActivity() returns null, nothing below runs, including the progress
        // dialog dismissal.
        if (owner.getMainActivity() != null) {
            System.out.println("arg2--->" + responseBody);
            owner.addressModel.buyerName = name;
            owner.addressModel.phone = phone;
            owner.addressModel.province = province;
            owner.addressModel.city = city;
            owner.addressModel.area = district;
            owner.addressModel.address = detail;
            owner.addressModel.zip = postcode;
            owner.addressModel.isDefault = isDefault;

            // The listener is called only after every model field is filled, so anything it reads
            // from addressModel already holds the submitted values.
            owner.listener2.onAddressSelected(obj.code);
            owner.getMainActivity().goBack();
            Toast.makeText(owner.context, "添加收货地址成功", Toast.LENGTH_SHORT).show();

            // The progress dialog is dismissed only on this path, after navigation and the toast.
            progressDialog.dismiss();

        }
    }
}
