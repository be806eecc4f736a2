/*
 * Handles the response to the confirm-receipt request that the adapter starts. Both outcomes
 * dismiss the adapter's progress dialog. A network error also shows a short "网络错误" toast, while
 * success calls the adapter's change listener so the owner reloads the orders.
 */
package com.calvovio.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.List;

import com.calvovio.model.Order;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class ConfirmReceiptCallback extends ResponseHandler<List<Order>> {
    final OrderListAdapter adapter;
    final ProgressDialog progressDialog;

    ConfirmReceiptCallback(OrderListAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void showNetworkError(int statusCode, Header[] headers, Throwable error,
            String rawResponse, List<Order> result) {
        Toast.makeText(adapter.activity, "网络错误", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse,
            List<Order> result) {
        progressDialog.dismiss();
        // The listener must be set on the adapter beforehand; it is called here without a null
        // check.
        adapter.listener.onOrderChanged();
    }

    @Override
    protected List<Order> parseResponse(String rawResponse) throws Throwable {
        // No result is parsed from the body; only success or failure is acted on.
        return null;
    }
}
