/*
 * Share tap for a feed item. It clicks the shop layout, snapshots the item container through its
 * drawing cache, and takes the first cover's url. It then opens the activity's share popup with
 * the item, the image and the url.
 */
package com.calvovio.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.hike.libary.util.BitmapUtils;

class ShareClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	final PinnedItemAdapter.ItemHolder holder;
	final Atlas2 item;
	ShareClickListener(PinnedItemAdapter owner, PinnedItemAdapter.ItemHolder holder, Atlas2 item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		holder.shopLayout.performClick();
		holder.container.setDrawingCacheEnabled(true);
		holder.container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap bitmap = holder.container.getDrawingCache();
		
		// Requires at least one cover, because get(0) throws on an empty covers list.
		String picUrl = item.covers.get(0).url;
		if (bitmap == null) {
			// A null drawing cache falls back to the launcher icon, so the popup always receives a
			// bitmap.
			Bitmap home_icon = BitmapUtils.decodeResource(owner.activity, R.drawable.ic_launcher);
			bitmap = home_icon;
		}
		owner.activity.showSharePopup(v, item, bitmap, picUrl);
	}

}
