/*
 * Shows strings from a FileLoader as a grid of image cells about half the screen wide. The
 * override a registers this fragment with the loader manager before calling super. onCreateLoader
 * builds a FileLoader on the MainActivity host. onLoadFinished appends the strings to images, then
 * builds an adapter, gives it the activity's image cache and a cell width, and attaches it to the
 * grid that findViews bound. Grid taps go to GridItemClickListener.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.UploadGridAdapter2;
import com.calvovio.loader.FileLoader;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseImageFragment implements
		LoaderManager.LoaderCallbacks<List<String>> {

	private GridView gridView;

	private UploadGridAdapter2 adapter;

	protected int position = 0;

	/**
	 * Each delivery appends to this list instead of replacing it, and the new adapter wraps the
	 * whole list.
	 */
	private ArrayList<String> images = new ArrayList<String>();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		// Registration happens before super.a.
		this.getLoaderManager().a(987654322, null, this);
		super.a(savedInstanceState);
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		// The cast needs a MainActivity host; getHostActivity, getHttpApi and onCreateLoader all
		// go through it.
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		return this.layoutInflater.inflate(R.layout.fg_download, viewGroup, false);
	}

	@Override
	public void initData() {

	}

	@Override
	protected void setupViews(View view) {

	}

	@Override
	public void setListeners() {
		gridView.setOnItemClickListener(new GridItemClickListener(
				this));
	}

	@Override
	public void findViews(View view) {
		gridView = (GridView) view.findViewById(R.id.au_grid);
	}

	@Override
	public Loader<List<String>> onCreateLoader(int id, Bundle args) {
		return new FileLoader(getMainActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
		images.addAll(data);
		// A new adapter is built for every delivery and replaces the one on the grid.
		adapter = new UploadGridAdapter2(context, R.layout.fg_upload_grid_item, images);
		adapter.setImageCache(getMainActivity().getImageCache());
		// The 16dp margin is taken from the screen width and the rest halved: if dipToPx gives 48
		// pixels, a 1080-pixel screen gives (1080 - 48) / 2 = 516.
		int width = (int) ((this.getMainActivity().getScreenWidth() - DisplayUtil.dipToPx(context, 16.0F)) / 2);
		adapter.setSize(width);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {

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
