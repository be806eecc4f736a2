/*
 * Shows the images of one atlas in a pager. show() puts the id in a Bundle under "id" and adds the
 * fragment to R.id.main_root; a() reads it back, and initData requests the image list.
 * ImageListCallback turns the reply into an ImagePagerAdapter. Each page's image goes through
 * loadImage, which queues it in pendingImages while F() is false and flushes the queue when
 * h(true) is called. K() stops the activity's image loader and clears its cache before the
 * superclass step.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.LisvViewHeadViewpager;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.WeakHashMap;

public class ImageDetailFragment2 extends BaseFragment2 {
	// Images queued while the fragment is not visible to the user
	private final WeakHashMap<RecyclingImageView, ImageFile> pendingImages = new WeakHashMap<RecyclingImageView, ImageFile>();
	LisvViewHeadViewpager pager;
	private String imageId;

	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return getMainActivity();
	}

	public static void show(AbstractActivity activity, String imageId) {
		ImageDetailFragment2 fragment = new ImageDetailFragment2();

		Bundle args = new Bundle();
		// The "id" key must match the read in a().
		args.putString("id", imageId);
		fragment.g(args);

		activity.addFragment(fragment, R.id.main_root);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		imageId = this.n().getString("id");
	}

	@Override
	public void K() {
		// The loader is reached through the activity, so stopping it and clearing its cache happen
		// on the activity's loader, not on a copy owned by this fragment.
		getMainActivity().getImageLoader().stopLoading();
		getMainActivity().getImageLoader().clearCache();
		super.K();
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) this.q();
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.atlas_browse, container, false);
	}

	@Override
	public void initData() {
		// Uses imageId from a(); the reply needs pager from initViews.
		loadImages(imageId);
	}

	@Override
	protected void setupView(View view) {
	}

	@Override
	public void initViews(View v) {
		pager = (LisvViewHeadViewpager) v.findViewById(R.id.imgdetail_pager);
		pager.setOffscreenPageLimit(1);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public String getTitle() {
		return null;
	}

	private void loadImages(String packageId) {
		// A null or empty id sends no request, so the pager never gets an adapter.
		if (!TextUtils.isEmpty(packageId)) {
			getMainActivity().getHttpApi().get(getMainActivity(),
					String.format(AppConstants.ApiUrls.getAtlasImagesUrl(), packageId),
					new ImageListCallback(this));
		}

	}

	@Override
	public void h(boolean isMenuVisible) {
		if (isMenuVisible) {
			flushPendingImages();
		}
		super.h(isMenuVisible);
	}

	final void loadImage(RecyclingImageView imageView, ImageFile iFile) {
		if (F()) {
			// While visible, a null image, a null view or a missing activity skips the load.
			if (iFile != null && imageView != null && getMainActivity() != null) {
				getMainActivity().getImageLoader().loadImage(iFile, imageView);
			}
		} else {
			pendingImages.put(imageView, iFile);
		}
	}

	private void flushPendingImages() {
		for (RecyclingImageView iv : pendingImages.keySet()) {
			// The map is cleared only after the loop, so it is not modified during iteration.
			getMainActivity().getImageLoader().loadImage(pendingImages.get(iv), iv);
		}
		pendingImages.clear();
	}

	@Override
	public void onSelected(int index) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key.
		return false;
	}

	@Override
	public void refresh() {
	}
}
