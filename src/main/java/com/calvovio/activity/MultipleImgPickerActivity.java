/*
 * Hosts the local album fragment for picking several images, adding it into multiple_main once the
 * layout is set. maxImageCount is public, static and not final, so it starts at 6 and any code can
 * change it for every user of this class.
 */
package com.calvovio.activity;

import com.calvovio.R;
import com.calvovio.view.fragment.LocalAlbumFragment;

/**
 * 相册
 * 
 */

public class MultipleImgPickerActivity extends AbstractActivity {

	public static int maxImageCount = 6;

	@Override
	public int getContainerId() {
		return R.id.multiple_main;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initExtras() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initViews() {
		// The layout has to be set first, since the fragment is added into the multiple_main
		// container that this layout provides.
		setContentView(R.layout.activity_img_multiple);
		LocalAlbumFragment localAlbumFragment = new LocalAlbumFragment();
		addFragment(localAlbumFragment);
	}

	@Override
	public void onInitView() {
		
	}
}
