/*
 * Asks the user to confirm cancelling one order from the adapter's list. On click it inflates the
 * shared confirmation layout into a full-screen, focusable popup centred horizontally on the
 * clicked view and titled "是否取消该订单". The confirm button gets a CancelConfirmListener that calls
 * the adapter's cancelOrder. The other button gets a CancelDismissListener that only closes the
 * popup.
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

class CancelClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    CancelClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The order is looked up when the button is clicked, not when the row was bound, so it is
        // whatever the list holds at this position at click time.
        final Order order = adapter.orders.get(position);
        View ensureCancel = adapter.activity.getLayoutInflater().inflate(R.layout.item_delete_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(ensureCancel, 
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView title = (TextView) ensureCancel.findViewById(R.id.textView1);
        title.setText("是否取消该订单");
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        Bitmap bitmap = BitmapUtils.loadBitmap(adapter.activity, R.drawable.transparent_bg);
        // A background drawable is set before showing because the platform's PopupWindow relies on
        // one for outside touches to close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(bitmap));
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        ensureCancel.findViewById(R.id.sure_delete).setOnClickListener(
                new CancelConfirmListener(this, order, popupWindow));
        ensureCancel.findViewById(R.id.cancel_delete).setOnClickListener(
                new CancelDismissListener(this, popupWindow));
    }
}
