/*
 * Handles the reply to an address update request. The body is parsed as an ApiResult and passed to
 * the typed success or failure method. On success it closes the progress dialog and calls
 * markSelectedAsDefault on the adapter. It then sets the item's isDefault to "0", writes the item
 * back at its captured position and refreshes the list. markSelectedAsDefault runs before the item
 * is written back.
 */
package com.calvovio.adapter;

import android.app.ProgressDialog;

import org.apache.http.Header;

import com.calvovio.model.ApiResult;
import com.calvovio.model.ShippingAddress;
import com.hike.libary.http.ResponseHandler;

class UpdateResponseHandler extends ResponseHandler {
    final AddressAdapter holder;
    final ProgressDialog dialog;
    final ShippingAddress item;
    final int position;

    UpdateResponseHandler(AddressAdapter holder, ProgressDialog dialog, ShippingAddress item, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess(int arg0, Header[] header, String arg2, Object result) {
        onUpdateSuccess(arg0, header, arg2, (ApiResult) result);
    }

    @Override
    public void onFailure(int arg0, Header[] header, Throwable arg2, String arg3, Object result) {
        // The cast to ApiResult happens here, so the failure method gets the same type as the
        // success method.
        onUpdateFailure(arg0, header, arg2, arg3, (ApiResult) result);
    }

    @Override
    protected Object parseResponse(String response) throws Throwable {
        return parseResult(response);
    }

    protected ApiResult parseResult(String response) throws Throwable {
        return ApiResult.parse(response);
    }

    public void onUpdateSuccess(int arg0, Header[] header, String arg2,
                                ApiResult result) {

        System.out.println("arg2--->" + arg2);
        // The dialog closes before the list changes, so it does not stay open over the refresh.
        dialog.dismiss();
        holder.markSelectedAsDefault();

        item.isDefault = "0";
        // The edited item replaces whatever the list holds at the position captured when this
        // handler was made.
        holder.addresses.set(position, item);
        holder.notifyDataSetChanged();
    }

    public void onUpdateFailure(int arg0, Header[] header, Throwable arg2,
                                String arg3, ApiResult result) {

    }
}
