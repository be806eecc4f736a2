/*
 * Shows one image, given as a serialized ImageInfo under the "key" argument, in a PhotoView as
 * wide as the screen. The override a reads the argument before calling super, and findViews binds
 * the view. initData computes a height that keeps the image's aspect ratio. It then describes a
 * JPEG file in the primary storage dir, named by the image's cache-key hash and carrying the
 * remote URL, and passes it to the activity's image loader.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.photoview.PhotoView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;

import java.io.File;

/**
 * 带缓存图片预览
 *
 */
public class ImagePagerFragment extends BaseImageFragment {
	private static final String BLUR_PREFIX = "blur://";

	private PhotoView photoView;

	private ImageInfo imageInfo;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The arguments must carry the ImageInfo, since initData reads its fields with no null
			// check.
			imageInfo = (ImageInfo) bundle.getSerializable("key");
		}
		super.a(savedInstanceState);
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		return layoutInflater.inflate(R.layout.fg_image_home_pager, viewGroup, false);
	}


	@Override
	protected void setupViews(View view) {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public void findViews(View view) {
		photoView = (PhotoView) view.findViewById(R.id.dt_img);
	}

	ImageFile imageSource;
	protected int screenWidth = 0;
	@Override
	public void initData() {
		screenWidth = getMainActivity().getScreenWidth();
		// Keeps the aspect ratio by float division: width 1080 for an 800x600 image gives 1080 /
		// 800 * 600 = 810. A width of 0 gives an infinite ratio, which the int cast turns into
		// Integer.MAX_VALUE.
		int screenHeight = (int) ((float) screenWidth / imageInfo.width * imageInfo.height);

		// ShareResponseHandler decodes a file at this same path when sharing.
		imageSource = new ImageFile(new File(StorageDirs.getPrimaryDir(), imageInfo.cacheKeyHash));
		imageSource.setSize(screenWidth, screenHeight);
		imageSource.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageSource.setUrl(imageInfo.url);
		getMainActivity().getImageLoader().loadImage(imageSource, photoView);
	}

	public void onPositionChanged(int position) {

	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
