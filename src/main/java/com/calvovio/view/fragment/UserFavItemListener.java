/*
 * Opens ImageDetailFragment for a tapped favourite. It passes the Atlas2 item itself with key1 -1,
 * clickTag 2 and its position as defaultposition, and it hands cover loading to the host fragment.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;

import com.calvovio.adapter.FavoriteGridAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class UserFavItemListener implements FavoriteGridAdapter.FavoriteListener {
	
	final UserFavFragment host;
	
	UserFavItemListener(UserFavFragment host){
		this.host = host;
	}

	@Override
	public void onItemClick(int position, final Atlas2 item) {
		Bundle data = new Bundle();
		data.putInt("key1", -1);
		data.putSerializable("key2", item);
		data.putInt("defaultposition", position);
		data.putInt("clickTag", 2);
		ImageDetailFragment.show(host.getMainActivity(), data);
	}

	@Override
	public void displayImage(ImageFile url, RecyclingImageView imageView) {
		host.loadImage(imageView, url);
	}

}
