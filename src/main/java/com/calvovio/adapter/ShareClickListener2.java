/*
 * Opens the activity's share popup for an order shown as completed. It builds an Atlas2 from the
 * order at the stored position, with the code as id, the order number as content, the title, and
 * one cover ImageInfo carrying the image URL and a cache key. The row's image view supplies the
 * preview bitmap from its drawing cache.
 */
package com.calvovio.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Order;
import com.hike.libary.util.BitmapUtils;

class ShareClickListener2 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;
    final OrderListAdapter.ViewHolder holder;

    ShareClickListener2(OrderListAdapter adapter, int position, OrderListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Order order = adapter.orders.get(position);
        // Enabling the drawing cache lets getDrawingCache return a bitmap of the image as it is
        // currently drawn; when that yields null, the launcher icon is used instead.
        holder.image.setDrawingCacheEnabled(true);
        holder.image.setDrawingCacheQuality(1024 * 1024);
        Bitmap bitmap = holder.image.getDrawingCache();
        Atlas2 atlas2 = new Atlas2();
        atlas2.id = order.getCode();
        atlas2.content = order.getOrderNo();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = order.getImageUrl();
        // The cache key is the decimal text of String.hashCode of the URL, for example "97" for
        // the URL "a"; it can be negative.
        imageInfo.cacheKeyHash = String.valueOf(order.getImageUrl().hashCode());
        atlas2.covers.add(imageInfo);
        atlas2.title = order.getTitle();
        String imageUrl = adapter.currentOrder.getImageUrl().hashCode() + "";
        if (bitmap == null) {
            bitmap = BitmapUtils.loadBitmap(adapter.activity, R.drawable.ic_launcher);
        }
        adapter.activity.showSharePopup(v, atlas2, bitmap, order.getImageUrl());
    }
}
