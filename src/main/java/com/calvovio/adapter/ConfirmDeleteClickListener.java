/*
 * Handles the confirm button of the delete popup. It closes the popup and posts the address id
 * from DeleteClickListener2 to the delete-address URL, and DeleteResponseHandler updates the list
 * once a reply arrives.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final DeleteClickListener2 parent;
    final PopupWindow p;
    final RequestParams param;

    ConfirmDeleteClickListener(DeleteClickListener2 e, PopupWindow p, RequestParams param) {
        parent = e;
        this.p = p;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        p.dismiss();
        // The handler gets this listener so it can reach the adapter and the row position through
        // parent.
        parent.adapter.activity.getHttpClient().post(parent.adapter.activity, ApiUrls.deleteAddressUrl(), param, new DeleteResponseHandler(this));
    }
}
