/*
 * Adapter image callback that hands each row's ImageFile and CircularImageView to
 * FavoriteUsersFragment.loadImage, which displays the image or queues it for later.
 */
package com.calvovio.view.fragment;

import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;

class FavoriteItemImageListener implements FavoriteAdapter.ImageLoadCallback {
	
	FavoriteItemImageListener(FavoriteUsersFragment owner){
		this.owner = owner;
		
	}
    final FavoriteUsersFragment owner;
	@Override
	public void loadImage(ImageFile imgfile, CircularImageView view) {
		// The arguments are swapped into loadImage's view-then-file order. A CircularImageView is
		// accepted where loadImage takes a RecyclingImageView.
		owner.loadImage(view, imgfile);	
	}
}
