/*
 * Adapter hook that passes FavoriteAdapter's avatar requests to FavoriteListFragment2.loadImage in
 * the reverse argument order, so they are queued while the fragment's F() check fails.
 */
package com.calvovio.view.fragment;

import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;

class ImageLoadCallback implements FavoriteAdapter.ImageLoadCallback {
    final FavoriteListFragment2 fragment;

    @Override
    public void loadImage(ImageFile img, CircularImageView imageView) {
        fragment.loadImage(imageView, img);
    }

    ImageLoadCallback(FavoriteListFragment2 owner) {
        super();
        fragment = owner;
    }
}
