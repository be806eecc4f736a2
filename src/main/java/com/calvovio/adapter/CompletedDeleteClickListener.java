/*
 * Asks the user to confirm deleting an order that getView shows as completed, which is any status
 * other than "0", "1", "3" or "5". On click it inflates the shared confirmation layout into a
 * full-screen, focusable popup titled "是否删除该订单", centred horizontally on the clicked view. The
 * confirm button gets a CompletedDeleteConfirmListener that calls deleteOrder. The other button
 * gets a dismiss-only listener.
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

class CompletedDeleteClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    CompletedDeleteClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The order at the stored position is read at click time, so it follows the list's
        // contents at that moment rather than at bind time.
        final Order order = adapter.orders.get(position);
        View ensureCancel = adapter.activity.getLayoutInflater().inflate(R.layout.item_delete_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(ensureCancel, 
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView title = (TextView) ensureCancel.findViewById(R.id.textView1);
        title.setText("是否删除该订单");
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        Bitmap bitmap = BitmapUtils.loadBitmap(adapter.activity, R.drawable.transparent_bg);
        // A background drawable is set so that outside touches can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(bitmap));
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        ensureCancel.findViewById(R.id.sure_delete).setOnClickListener(
                new CompletedDeleteConfirmListener(this, order, popupWindow));
        ensureCancel.findViewById(R.id.cancel_delete).setOnClickListener(
                new CompletedDeleteDismissListener(this, popupWindow));
    }
}
