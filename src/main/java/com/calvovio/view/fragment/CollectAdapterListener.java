/*
 * Routes CollectAdapter events to the collect fragment. Item and comment taps turn the tapped
 * Atlas into an Atlas2 and open ImageDetailFragment with it in a bundle. Image requests go to the
 * fragment's displayImage with the arguments in its order, and praise taps have no effect.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvovio.adapter.CollectAdapter;
import com.calvovio.model.Atlas;
import com.calvovio.model.Atlas2;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class CollectAdapterListener
	implements CollectAdapter.CollectListener
{

	final OtherUserCollectFragment fragment;

	CollectAdapterListener(OtherUserCollectFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int i, Atlas altasinfo)
	{
		Bundle bundle = new Bundle();
		// ImageDetailFragment receives an Atlas2 under key2, so id, counts, text and location are
		// copied across one by one, and the single cover image becomes the first entry of covers.
		Atlas2 albuminfo = new Atlas2();
		albuminfo.id = altasinfo.id;
		albuminfo.commentNum = altasinfo.commentNum;
		albuminfo.content = altasinfo.content;
		albuminfo.imageNum = altasinfo.imageNum;
		albuminfo.location = altasinfo.location;
		albuminfo.covers.add(altasinfo.coverImage);
		// An item tap sends key1 -1, clickTag 2 and the tapped position as defaultposition.
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", albuminfo);
		bundle.putInt("defaultposition", i);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	@Override
	public void displayImage(ImageFile imagefile, RecyclingImageView recyclingimageview)
	{
		fragment.displayImage(recyclingimageview, imagefile);
	}

	@Override
	public void onCommentClick(int i, Atlas altasinfo, TextView textview)
	{
		Bundle bundle = new Bundle();
		Atlas2 albuminfo = new Atlas2();
		albuminfo.id = altasinfo.id;
		albuminfo.commentNum = altasinfo.commentNum;
		albuminfo.content = altasinfo.content;
		albuminfo.imageNum = altasinfo.imageNum;
		albuminfo.location = altasinfo.location;
		albuminfo.covers.add(altasinfo.coverImage);
		// A comment tap sends key1 0 and clickTag 0, with no defaultposition.
		bundle.putInt("key1", 0);
		bundle.putInt("clickTag", 0);
		bundle.putSerializable("key2", albuminfo);
		ImageDetailFragment.show(fragment.getMainActivity(), bundle);
	}

	@Override
	public void onPraiseClick(int i, Atlas altasinfo, TextView textview)
	{
	}

}
