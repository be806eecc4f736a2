package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class AddressSaveCallback extends ResponseHandler {
    
    final String province;
    final String city;
    final String district;
    final String street;
    final String detailAddress;
    final String phone;
    final String recipient;
    final String postcode;
    final ProgressDialog progressDialog;
    final AddAddressFragment owner;

    AddressSaveCallback(AddAddressFragment addAddressFragment, String province, String city, String district, String street, String detailAddress, String phone, String recipient, String postcode, ProgressDialog progressDialog) {
        super();
        owner = addAddressFragment;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.detailAddress = detailAddress;
        this.phone = phone;
        this.recipient = recipient;
        this.postcode = postcode;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Object parseResponse(final String response) throws Throwable {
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
        if (owner.getMainActivity() != null) {
            System.out.println("arg2--->" + responseBody);
            owner.addressModel.province = province;
            owner.addressModel.city = city;
            owner.addressModel.district = district;
            owner.addressModel.street = street;
            owner.addressModel.detailAddress = detailAddress;
            owner.addressModel.phone = phone;
            owner.addressModel.recipient = recipient;
            owner.addressModel.postcode = postcode;

            owner.listener2.onResult(obj.code);
            owner.getMainActivity().onAddressAdded();
            Toast.makeText(owner.hostContext, "添加收货地址成功", Toast.LENGTH_SHORT).show();

            progressDialog.dismiss();

        }
    }
}
