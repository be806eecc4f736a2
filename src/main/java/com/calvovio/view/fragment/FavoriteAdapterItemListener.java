/*
 * Adapter callback that forwards each favorite item's image request to
 * FavoriteListFragment.loadImage.
 */
package com.calvovio.view.fragment;

import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;

class FavoriteAdapterItemListener implements FavoriteAdapter.ImageLoadCallback
{
	final FavoriteListFragment fragment;

	FavoriteAdapterItemListener(FavoriteListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void loadImage ( final ImageFile request,
			final CircularImageView pictureImage )
	{
		// The fragment either loads the image now or queues it until it becomes visible.
		this.fragment.loadImage(pictureImage, request);
	}
}
