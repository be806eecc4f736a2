/*
 * Shows a full-screen pager over the image paths passed in the arguments, starting at the given
 * position, with each page a FilterPreviewFragment built on demand. The back button leaves through
 * the host activity. The delete button, hidden at start, asks for confirmation and reads the
 * pager's current item, which is why viewPager is package-private.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calvovio.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.util.ArrayList;

public class ImageGalleryFragment extends BaseFragment2 {

	public static final String KEY = "key";
	ViewPager viewPager;
	private ImagePagerAdapter adapter;
	private int position;
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private ImageButton deleteButton,backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The "camerapath" and "position" arguments must be present; the passed list replaces the
		// empty default.
		imagePaths = getArguments().getStringArrayList("camerapath");
		position = getArguments().getInt("position");
		super.onCreate(savedInstanceState);
	}
	@Override
	public HttpApi getHttpClient() {
		return getBaseActivity().getHttpApi();
	}
	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return (AbstractFragmentActivity) getActivity();
	}
	@Override
	public String getSubtitle() {
		return null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.fg_upload_gallery, parent,
                false);
	}
	@Override
	public void initData() {
		// Keeps up to five pages alive on each side of the current one, so nearby previews are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(5);
		adapter = new ImagePagerAdapter(t());
		viewPager.setAdapter(adapter);
		// The start position is applied only after the adapter is set, because the pager needs a
		// page count before it can move.
		viewPager.setCurrentItem(position);
	}
	@Override
	public void initViews(View superView) {
		deleteButton = (ImageButton) superView.findViewById(R.id.title_right);
		backButton = (ImageButton) superView.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.top_back_iv);
		deleteButton.setImageResource(R.drawable.topbar_delete);

		// delete button starts hidden
		deleteButton.setVisibility(View.GONE);

	}
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new BackClickListener8(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));

	}
	@Override
	public void bindViews(View rootview) {
		viewPager = (ViewPager) rootview.findViewById(R.id.up_imgopt_lay);
	}

	/**
	 * 传去大图路径，用于显示
	 */

	class ImagePagerAdapter extends android.support.v4.app.ad {
		public ImagePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		/**
		 * Each page receives its image path under "path" and its index under "path_position".
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new FilterPreviewFragment();
			Bundle args = new Bundle();
			args.putString("path",imagePaths.get(position));
			args.putInt("path_position", position);
			fragment.setArguments(args);

			return fragment;
		}

		/**
		 * Returning POSITION_NONE makes the pager drop and recreate every page on each data
		 * change, so a changed list never leaves stale pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return android.support.v4.view.PagerAdapter.POSITION_NONE;
		}
	}

	@Override
	public void onItemChanged(int position) {

	}
	@Override
	public void onRefresh() {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
