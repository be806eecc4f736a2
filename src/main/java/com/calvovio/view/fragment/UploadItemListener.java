/*
 * Connects ProfileUploadAdapter's item actions to UserUploadFragment. Image loading is handed to
 * the fragment, and item or comment taps open ImageDetailFragment with a Bundle describing what
 * was tapped.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.ProfileUploadAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class UploadItemListener implements ProfileUploadAdapter.ItemActionListener {
    final UserUploadFragment uploadFragment;

    UploadItemListener(UserUploadFragment userUploadFragment) {
        uploadFragment = userUploadFragment;
    }

    @Override
    public void onImageReady(ImageFile file, RecyclingImageView view) {
        uploadFragment.loadImage(view, file);
    }

    @Override
    public void onItemClick(int position, Atlas2 item) {
        Bundle bundle = new Bundle();
        // Item taps send key1 -1, clickTag 2 and the tapped position as defaultposition, along
        // with the item itself.
        bundle.putInt("key1", -1);
        bundle.putSerializable("key2", item);
        bundle.putInt("defaultposition", position);
        bundle.putInt("clickTag", 2);
        ImageDetailFragment.show(uploadFragment.getMainActivity(), bundle);
    }

    @Override
    public void onCommentClick(int position, Atlas2 item, TextView tabAdd) {
        Bundle bundle = new Bundle();
        // Comment taps differ from item taps: they send key1 0 and clickTag 0, and no
        // defaultposition.
        bundle.putInt("key1", 0);
        bundle.putInt("clickTag", 0);
        bundle.putSerializable("key2", item);
        ImageDetailFragment.show(uploadFragment.getMainActivity(), bundle);
    }

    @Override
    public void onPraiseClick(int position, Atlas2 item, TextView view) {
    }
}
