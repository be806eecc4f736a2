package com.calvovio.view.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.AbsListView;

import com.calvovio.view.ui.FragmentListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.base.BaseFragment;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseImageFragment extends BaseFragment<AbstractFragmentActivity>
		implements FragmentListener {

	protected FragmentListener listener;

	/**
	 * Weak keys: a view that is no longer referenced elsewhere drops out of the map without
	 * explicit removal.
	 */
	protected final WeakHashMap<RecyclingImageView, ImageFile> imageModels = new WeakHashMap<RecyclingImageView, ImageFile>();

	public boolean visible = true;

	@Override
	public void I() {
		super.I();
		com.umeng.analytics.g.a(this.getClass().getSimpleName());
	}
	public boolean canLoadImages(){
		return true;
	}


	@Override
	public void J() {
		super.J();
		com.umeng.analytics.g.b(this.getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		Log.i("search ", this + "    onDestroyView()");
		// visible is cleared before clearState, so subclasses overriding clearState already see
		// the page as gone.
		visible = false;
		clearState();
		super.onDestroyView();
	}
	public void setListener(FragmentListener listener){
		this.listener = listener;
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int horizontalSpacing) {

	}

	public void clearState() {

	}

	public void showImage(RecyclingImageView imageView, ImageFile imageModel) {
		// A null model, a null view or a detached fragment skips both loading and recording.
		if (imageModel == null || imageView == null || getHostActivity() == null) {
			return;
		}
		getHostActivity().getImageLoader()
				.loadImage(imageModel, imageView);
		rememberImage(imageView, imageModel);
	}

	public void rememberImage(RecyclingImageView imageView,
			ImageFile imageModel) {
		if (imageModel == null || imageView == null) {
			return;
		}
		// A recycled view that shows a new item replaces its entry, so each view maps to its
		// latest model.
		imageModels.put(imageView, imageModel);
	}

	public void reloadImages() {
		if (getHostActivity() == null) {
			return;
		}
		Set<RecyclingImageView> imageViews = imageModels.keySet();
		for (RecyclingImageView imageView : imageViews) {
			// Uses the same loader call as showImage, so views blanked by clearImages get their
			// images again.
			getHostActivity().getImageLoader()
					.loadImage(imageModels.get(imageView), imageView);
		}
	}

	public void clearImages() {
		if (getHostActivity() == null) {
			return;
		}
		Set<RecyclingImageView> imageViews = imageModels.keySet();
		for (RecyclingImageView imageView : imageViews) {
			// Only views still in the weak map are blanked; views that were collected are skipped.
			imageView.setImageDrawable(null);
		}
		if (getHostActivity() != null) {
			getHostActivity().getImageLoader().clearCache();
		}
	}

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	/** Refreshing goes by two names; a page overrides either. */
	public void refresh() {
		// Subclasses may override refresh or onRefresh; the default refresh forwards to onRefresh.
		onRefresh();
	}

	public void onRefresh() {
	}
}
