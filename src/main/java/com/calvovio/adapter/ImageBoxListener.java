/*
 * Forwards a tap on one image in an item's image box to the adapter's listener, passing the image
 * index and the item; nothing happens without a listener.
 */
package com.calvovio.adapter;

import com.calvovio.model.Atlas2;
import com.calvovio.view.ui.imagebox.ImageBox;

class ImageBoxListener implements ImageBox.OnImageClickListener {
	final PinnedItemAdapter owner;
	final Atlas2 item;
	ImageBoxListener(PinnedItemAdapter owner, Atlas2 item) {
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onImageClick(int index) {
		if (owner.listener != null) {
			owner.listener.onItemClick(index, item);
		}
	}

}
