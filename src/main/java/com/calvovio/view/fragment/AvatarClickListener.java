/*
 * Bridges FavoriteAdapter's image-load callback to UserSearchFragment2: each avatar request is
 * logged with its file path, then handed to showAvatar, which displays it now or defers it.
 */
package com.calvovio.view.fragment;

import android.util.Log;

import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;

class AvatarClickListener implements FavoriteAdapter.ImageLoadCallback {
    final UserSearchFragment2 fragment;

    AvatarClickListener(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void loadImage(ImageFile file, CircularImageView imageView) {
        Log.i(UserSearchFragment2.class.getSimpleName(), file.getPath());
        fragment.showAvatar(imageView, file);
    }
}
