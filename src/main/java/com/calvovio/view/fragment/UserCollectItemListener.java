/*
 * Turns taps on collected items into opens of ImageDetailFragment. Each Atlas is converted into an
 * Atlas2 that carries its fields and a single cover image.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.CollectAdapter;
import com.calvovio.model.Atlas;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class UserCollectItemListener implements CollectAdapter.CollectListener {

	final UserCollectFragment host;

	UserCollectItemListener(UserCollectFragment host) {
		this.host =host;
	}

	@Override
	public void onCommentClick(int position, Atlas atlas, TextView commentCount) {
		Bundle data = new Bundle();
		Atlas2 mAtlas = new Atlas2();
		mAtlas.id = atlas.id;
		mAtlas.commentNum = atlas.commentNum;
		mAtlas.content = atlas.content;
		mAtlas.imageNum = atlas.imageNum;
		mAtlas.location = atlas.location;
		mAtlas.title = atlas.title;
		// The collect flag becomes isLike, and only coverImage goes into covers, so the detail
		// screen gets exactly one cover.
		mAtlas.isLike = atlas.isCollect;
		mAtlas.covers.add(atlas.coverImage);
		
		// Comment taps open with key1 0 and clickTag 0, and give no start position.
		data.putInt("key1", 0);
		data.putInt("clickTag", 0);
		data.putSerializable("key2", mAtlas);
		
		ImageDetailFragment.show(host.getMainActivity(), data);
	}

	@Override
	public void onPraiseClick(int position, Atlas atlas, TextView praiseCount) {

	}

	@Override
	public void onItemClick(int position, Atlas atlas) {
		Bundle data = new Bundle();
		Atlas2 mAtlas = new Atlas2();
		mAtlas.id = atlas.id;
		mAtlas.commentNum = atlas.commentNum;
		mAtlas.content = atlas.content;
		mAtlas.imageNum = atlas.imageNum;
		mAtlas.location = atlas.location;
		mAtlas.title = atlas.title;
		mAtlas.isLike = atlas.isCollect;
		mAtlas.covers.add(atlas.coverImage);
		
		// Item taps use key1 -1, clickTag 2 and the tapped position as defaultposition, the same
		// keys UserFavItemListener uses.
		data.putInt("key1", -1);
		data.putSerializable("key2", mAtlas);
		data.putInt("defaultposition", position);
		data.putInt("clickTag", 2);
		ImageDetailFragment.show(host.getMainActivity(), data);
	}

	@Override
	public void displayImage(ImageFile cover, RecyclingImageView imageView) {
		// Image loading is left to the host fragment.
		host.loadImage(imageView, cover);
	}

}
