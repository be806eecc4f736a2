/*
 * Image-load callback handed to the user list's FavoriteAdapter. It logs each avatar URL under the
 * UserSearchFragment class name, then passes the view and image to showAvatar, which displays or
 * defers them.
 */
package com.calvovio.view.fragment;

import android.util.Log;

import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;

class UserItemCallback
    implements FavoriteAdapter.ImageLoadCallback
{

    UserItemCallback(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void loadImage(ImageFile imagefile, CircularImageView circularimageview)
    {
        Log.i(UserSearchFragment.class.getSimpleName(), imagefile.getUrl());
        fragment.showAvatar(circularimageview, imagefile);
    }

    final UserSearchFragment fragment;
}
