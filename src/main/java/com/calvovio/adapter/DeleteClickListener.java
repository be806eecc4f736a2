/*
 * Asks the user to confirm deleting an order that getView binds with status "5". On click it
 * builds a full-screen, focusable popup from the shared confirmation layout, titles it "是否删除该订单"
 * and centres it horizontally on the clicked view. The confirm button then calls the adapter's
 * deleteOrder through a DeleteConfirmListener. The other button only dismisses the popup.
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

class DeleteClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    DeleteClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The order is fetched by position when clicked, so it reflects the list at that moment,
        // not when the row was bound.
        final Order order = adapter.orders.get(position);
        View ensureCancel = adapter.activity.getLayoutInflater().inflate(R.layout.item_delete_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(ensureCancel, 
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView title = (TextView) ensureCancel.findViewById(R.id.textView1);
        title.setText("是否删除该订单");
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        Bitmap bitmap = BitmapUtils.loadBitmap(adapter.activity, R.drawable.transparent_bg);
        // Setting a background drawable lets touches outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(bitmap));
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        ensureCancel.findViewById(R.id.sure_delete).setOnClickListener(
                new DeleteConfirmListener(this, order, popupWindow));
        ensureCancel.findViewById(R.id.cancel_delete).setOnClickListener(
                new DeleteDismissListener(this, popupWindow));
    }
}
