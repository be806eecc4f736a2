/*
 * Routes FavoriteGridAdapter events to the favorites fragment. An item tap opens
 * ImageDetailFragment with the Atlas2 itself, key1 -1, clickTag 2 and the position as
 * defaultposition. Image requests go to the fragment's displayImage with the arguments in its
 * order.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;

import com.calvovio.adapter.FavoriteGridAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class FavAdapterListener
	implements FavoriteGridAdapter.FavoriteListener
{

	final OtherUserFavFragment fragment;

	FavAdapterListener(OtherUserFavFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int i, Atlas2 albuminfo)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", albuminfo);
		bundle.putInt("defaultposition", i);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	@Override
	public void displayImage(ImageFile imagefile, RecyclingImageView recyclingimageview)
	{
		fragment.displayImage(recyclingimageview, imagefile);
	}
}
