/*
 * Share click handler. It takes the product image's drawing cache as a bitmap, copies the order
 * date and id into the shared atlas, and opens the main activity's share popup with the atlas, the
 * bitmap and the first cover's URL.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.R;
import com.hike.libary.util.BitmapUtils;

class ShareClickListener2 implements View.OnClickListener {
    final OrderDetailFragment owner;

    ShareClickListener2(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }

    @Override
    public void onClick(View v) {
		// The drawing cache must be enabled before getDrawingCache can return a bitmap.
		owner.productImage.setDrawingCacheEnabled(true); //开启cache
		owner.productImage.setDrawingCacheQuality(1024 * 1024);
		Bitmap bitmap = owner.productImage.getDrawingCache();
		// orderDate must be a numeric string, because Long.parseLong throws otherwise.
		owner.atlas.createDate = Long.parseLong(owner.orderDate);
		owner.atlas.itemId = owner.orderId;
		// The first cover's URL and cache key were set by OrderDetailHttpHandler when the reply
		// arrived.
		String productName = owner.atlas.covers.get(0).url;
		String productPrice = owner.atlas.covers.get(0).cacheKeyHash;
		// Falls back to the launcher icon when the view has no cached drawing.
		if (bitmap == null)
			bitmap = BitmapUtils.decodeResource(owner.getMainActivity(), R.drawable.ic_launcher);
		owner.getMainActivity().showSharePopup(v, owner.atlas, bitmap,productName);
    }
}
