/*
 * Adapter callbacks for the home list. A praise tap and an item tap each build a Bundle with the
 * atlas under "key2" and open the image detail screen; the two differ only in "key1", "clickTag"
 * and the position they pass. Image binding is handed to the fragment's loadImage, which can defer
 * the load.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.adapter.PinnedItemAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class HomeItemListener implements PinnedItemAdapter.ItemListener {
    final HomePagerFragment owner;

    HomeItemListener(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLikeChanged(int i, Atlas2 atlas2, TextView textView2) {
    }

    @Override
    public void onCommentChanged(int i, Atlas2 atlas2, TextView textView2) {

    }


    @Override
    public void onPraiseBound(int i, Atlas2 atlas2, TextView textView2) {

        Bundle b = new Bundle();
        // Praise taps send key1 0 and click tag 0, with no position.
        b.putInt("key1", 0);
        b.putInt("clickTag", 0);
        b.putSerializable("key2", atlas2);
        ImageDetailFragment.show(owner.getMainActivity(), b);

    }

    @Override
    public void onFollowBound(int i, Atlas2 atlas2, ImageView imageView) {

    }

    @Override
    public void onItemClick(int i, Atlas2 atlas2) {
        Bundle b = new Bundle();
        // Item taps send key1 -1 and click tag 2, plus the row index under "defaultposition".
        b.putInt("key1", -1);
        b.putSerializable("key2", atlas2);
        b.putInt("clickTag", 2);
        b.putInt("defaultposition", i);

        ImageDetailFragment.show(owner.getMainActivity(), b);

    }

    @Override
    public void onImageBound(ImageFile imagefile, RecyclingImageView iv) {
         // Goes through the fragment so the load can wait in pendingImages until the page is
         // visible.
         owner.loadImage(iv, imagefile);
    }

    @Override
    public void onCollectChanged(int i, Atlas2 atlas2, TextView textView2) {
    }

}
