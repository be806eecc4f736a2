/*
 * Opens a full-screen delete confirmation popup for one shipping address and wires its two
 * buttons. The request carrying the address id is built before the popup opens and is handed to
 * the confirm listener. The cancel listener only closes the popup.
 */
package com.calvovio.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calvovio.R;
import com.calvovio.model.ShippingAddress;
import com.hike.libary.http.RequestParams;
import com.hike.libary.util.BitmapUtils;

class DeleteClickListener2 implements View.OnClickListener {

    final AddressAdapter adapter;
    final ShippingAddress item;
    /**
     * Row position captured when the listener was made; DeleteResponseHandler later removes the
     * list entry at this index.
     */
    final int position;

    DeleteClickListener2(AddressAdapter holder, ShippingAddress item, int position) {
        this.adapter = holder;
        this.item = item;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        RequestParams param = new RequestParams();
        // The server identifies the address by this id.
        param.put("id", item.id);

        View contentView = adapter.activity.getLayoutInflater().inflate(R.layout.item_delete_dialog, null);

        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow p = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);

        p.setOutsideTouchable(true);
        p.setFocusable(true);
        Bitmap bmp = BitmapUtils.decodeResource(adapter.activity, R.drawable.transparent_bg);

        // A background drawable is set together with outside-touchable.
        p.setBackgroundDrawable(new BitmapDrawable(bmp));
        p.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

        // The buttons are wired after showAtLocation, and both listeners share this popup so
        // either button can dismiss it.
        contentView.findViewById(R.id.sure_delete).setOnClickListener(new ConfirmDeleteClickListener(this, p, param));
        contentView.findViewById(R.id.cancel_delete).setOnClickListener(new CancelDeleteClickListener(this, p));
    }
}
