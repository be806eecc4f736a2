/*
 * Adapter callbacks for a list of Atlas2 items. Item taps and comment taps each open a new
 * ImageDetailFragment with a different argument bundle, and image requests are forwarded to the
 * fragment's loader.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.ProfileUploadAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class CommentItemCallback implements ProfileUploadAdapter.ItemActionListener {
    final ImageDetailFragment owner;

    CommentItemCallback(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    /**
     * An item tap sends key1 -1, clickTag 2 and the tapped position as defaultposition, with the
     * item under key2.
     */
    @Override
    public void onItemClick(int position, Atlas2 item) {
        Bundle sb = new Bundle();
        sb.putInt("key1", -1);
        sb.putSerializable("key2", item);
        sb.putInt("defaultposition", position);
        sb.putInt("clickTag", 2);
        ImageDetailFragment.show(this.owner.getMainActivity(), sb);
    }

    @Override
    public void onImageReady(ImageFile mi, RecyclingImageView iv) {
        this.owner.loadImage(iv, mi);
    }

    /**
     * A comment tap sends key1 0 and clickTag 0 and no defaultposition, so the opened fragment
     * gets a different bundle than it does from an item tap.
     */
    @Override
    public void onCommentClick(int position, Atlas2 item, TextView v) {
        Bundle sb = new Bundle();
        sb.putInt("key1", 0);
        sb.putInt("clickTag", 0);
        sb.putSerializable("key2", item);
        ImageDetailFragment.show(this.owner.getMainActivity(), sb);
    }

    @Override
    public void onPraiseClick(int position, Atlas2 item, TextView v) {
    }
}
