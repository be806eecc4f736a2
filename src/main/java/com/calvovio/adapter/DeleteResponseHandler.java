/*
 * Applies the result of a delete request to the address adapter that started it. It reaches the
 * adapter and the row position through the chain of confirm listener and delete listener.
 */
package com.calvovio.adapter;

import android.widget.Toast;

import com.hike.libary.http.SimpleResponseHandler;

class DeleteResponseHandler extends SimpleResponseHandler {
    final ConfirmDeleteClickListener parent;


    DeleteResponseHandler(ConfirmDeleteClickListener f) {
        parent = f;
    }

    @Override
    public void onSuccess(String str) {
        // Removes the entry at the position captured at bind time, then refreshes the list.
        parent.parent.adapter.addresses.remove(parent.parent.position);
        parent.parent.adapter.notifyDataSetChanged();
        Toast.makeText(parent.parent.adapter.activity, "删除成功", Toast.LENGTH_SHORT).show();
        // Only a deletion at position 1 reports the new list size, and only when a select listener
        // is registered.
        if (parent.parent.position == 1 && parent.parent.adapter.selectListener != null) {
            parent.parent.adapter.selectListener.onSelect(parent.parent.adapter.addresses.size());
        }

        super.onSuccess(str);
    }

    @Override
    public void onFailure(int i, Throwable throwable) {
        // On failure the list is left unchanged; the toast is skipped when the adapter has no
        // activity.
        if (parent.parent.adapter.activity != null) {
            Toast.makeText(parent.parent.adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
