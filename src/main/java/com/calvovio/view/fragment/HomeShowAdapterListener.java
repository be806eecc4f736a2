/*
 * Action listener for the home show list. Item and comment taps open ImageDetailFragment with
 * differently filled bundles. Image requests go to the fragment's loadOrDefer, and praise taps are
 * ignored.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.HomeShowAdapter;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class HomeShowAdapterListener implements HomeShowAdapter.OnShowActionListener{
	final HomeShowFragment fragment;

	HomeShowAdapterListener(HomeShowFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public void onItemClick(int position, Atlas2 data)
	{
		Bundle bundle = new Bundle();
		// An item tap sends key1 -1, clickTag 2 and the tapped position as defaultposition,
		// together with the Atlas2 under key2.
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", data);
		bundle.putInt("defaultposition", position);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	/**
	 * Empty body, so praise taps have no effect here.
	 */
	@Override public void onPraiseClick(int position, Atlas2 data, TextView textView)
	{
		
	}

	@Override public void loadImage(ImageFile request, RecyclingImageView imageView)
	{
		fragment.loadOrDefer(imageView, request);
	}

	@Override public void onCommentClick(int position, Atlas2 data, TextView view)
	{
		Bundle bundle = new Bundle();
		// A comment tap sends key1 0 and clickTag 0 with the Atlas2, and no defaultposition.
		bundle.putInt("key1", 0);
		bundle.putInt("clickTag", 0);
		bundle.putSerializable("key2", data);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
		
	}

}
