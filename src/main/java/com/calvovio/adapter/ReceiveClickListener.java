/*
 * Asks the user to confirm receipt of an order shown with status "3". On click it inflates the
 * shared confirmation layout into a full-screen, focusable popup titled "是否确认收货", centred
 * horizontally on the clicked view. The confirm button gets a ReceiveConfirmListener that calls
 * the adapter's confirmReceipt. The other button only dismisses the popup.
 */
package com.calvovio.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.model.Order;
import com.hike.libary.util.BitmapUtils;

class ReceiveClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    ReceiveClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is resolved to an order at click time, so it reflects the list's current
        // contents rather than those at bind time.
        final Order order = adapter.orders.get(position);
        View ensureCancel = adapter.activity.getLayoutInflater().inflate(R.layout.item_delete_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(ensureCancel, 
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView title = (TextView) ensureCancel.findViewById(R.id.textView1);
        title.setText("是否确认收货");
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        Bitmap bitmap = BitmapUtils.loadBitmap(adapter.activity, R.drawable.transparent_bg);
        // A background drawable is set so that outside touches can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(bitmap));
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        ensureCancel.findViewById(R.id.sure_delete).setOnClickListener(
                new ReceiveConfirmListener(this, order, popupWindow));
        ensureCancel.findViewById(R.id.cancel_delete).setOnClickListener(
                new ReceiveDismissListener(this, popupWindow));
    }
}
