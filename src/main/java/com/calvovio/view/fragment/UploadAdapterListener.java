/*
 * Routes ProfileUploadAdapter events to the uploads fragment. Item and comment taps open
 * ImageDetailFragment with the tapped Atlas2 in a bundle under key2, and ready images go to the
 * fragment's displayImage. Praise taps have no effect.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.ProfileUploadAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class UploadAdapterListener implements ProfileUploadAdapter.ItemActionListener
{
	final OtherUserUploadFragment fragment;

	UploadAdapterListener(OtherUserUploadFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int i, Atlas2 albuminfo)
	{
		Bundle bundle = new Bundle();
		// An item tap sends key1 -1, clickTag 2 and the position as defaultposition.
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", albuminfo);
		bundle.putInt("defaultposition", i);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	@Override
	public void onImageReady(ImageFile imagefile, RecyclingImageView recyclingimageview)
	{
		fragment.displayImage(recyclingimageview, imagefile);
	}

	@Override
	public void onCommentClick(int i, Atlas2 albuminfo, TextView textview)
	{
		Bundle bundle = new Bundle();
		// A comment tap sends key1 0 and clickTag 0, with no position.
		bundle.putInt("key1", 0);
		bundle.putInt("clickTag", 0);
		bundle.putSerializable("key2", albuminfo);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	@Override
	public void onPraiseClick(int i, Atlas2 albuminfo, TextView textview)
	{
	}

}
