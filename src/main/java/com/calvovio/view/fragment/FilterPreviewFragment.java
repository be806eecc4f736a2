/*
 * Previews an image file with GPUImage filters: the path arrives as the PATH argument, and
 * initContent loads it into gpuImageView and fills a horizontal strip with FilterSample's filters.
 * Tapping a strip entry goes through FilterItemClickListener to applyFilter, and the capture
 * button goes through CaptureClickListener to captureImage. The current filter and its
 * FilterAdjuster are replaced together, so seek-bar progress adjusts whichever filter is showing.
 * releaseViews and releaseResources set gpuImageView to null, so every path that uses it must run
 * only while the views exist.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.FilterListAdapter;
import com.calvovio.filter.sample.FilterSample;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.FilterHorizontalListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterPreviewFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, jp.co.cyberagent.android.gpuimage.a_2.d {

	/**
	 * Argument keys: PATH holds the image file path, PATH_POSITION an int read into position.
	 */
	public static final String PATH = "path";
	public static final String PATH_POSITION = "path_position";
	
	GPUImageView gpuImageView;
	private ImageButton captureButton;
	/**
	 * Filter currently set on gpuImageView; null until the first applyFilter call.
	 */
	private GPUImageFilter filter;
	/**
	 * Adjuster built for filter and replaced together with it, so both refer to the same filter.
	 */
	private FilterSample.FilterAdjuster filterHelper;
	private FilterListAdapter filterAdapter;
	private FilterHorizontalListView filterList;
	private String imagePath;
	private int position;
	/**
	 * Paths from the "custom_images" argument, or an empty list when that argument is absent.
	 */
	private  ArrayList<String>  customImages = null;
	
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	@Override
	public void loadArguments(Bundle savedInstanceState) {
		// The arguments must carry PATH; initContent builds a File from imagePath, and a null path
		// would throw there.
		imagePath = getArguments().getString(PATH);
		position = getArguments().getInt(PATH_POSITION);
		super.loadArguments(savedInstanceState);
	}
	@Override
	public HttpApi getHttpHelper() {
		return null;
	}


	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View view = layoutInflater.inflate(R.layout.fg_upload_gallery_item, container,
				false);
		return view;
	}

	@Override
	public void initContent() {
		gpuImageView.setImage(Uri.fromFile(new File(imagePath)));
		customImages = getArguments().getStringArrayList("custom_images");
		if (customImages == null) {
			customImages = new ArrayList<String>();
		}
		filterAdapter = new FilterListAdapter(getMainActivity(), R.layout.filter_list_item, FilterSample.getFilters());
        filterList.setAdapter(filterAdapter);

	}

	@Override
	public void releaseViews() {
		gpuImageView = null;
		super.releaseViews();
	}

	@Override
	protected void onInitView(View v) {

	}

	@Override
	public void bindListeners() {
		filterList.setOnItemClickListener(new FilterItemClickListener(this));
		captureButton.setOnClickListener(new CaptureClickListener(this));
	}

	final void captureImage() {
		// Passes gpuImageView.a an output path from createOutputPath and this fragment, which
		// implements a_2.d.
		gpuImageView.a(createOutputPath(), this);		
	}
	
	private String createOutputPath() {
		// Builds a file name in the picture directory from the current time in milliseconds; for
		// example, a clock reading of 1234 gives <picdir>/1234.jpg.
		return String.format("%s%s%s", StorageDirs.getPicDir().getAbsolutePath(), 
										File.separator, 
										System.currentTimeMillis()+".jpg");
	}

	@Override
	public void findViews(View v) {
		gpuImageView = (GPUImageView) v.findViewById(R.id.gpuimage);
		filterList = (FilterHorizontalListView) v.findViewById(R.id.filter_list);
		captureButton = (ImageButton) v.findViewById(R.id.button_capture);
	}

	void applyFilter(GPUImageFilter filter) {
		// Replaces the filter only when none is set yet, or when the new one is non-null and of a
		// different class. Tapping the same filter type twice keeps the existing instance and its
		// adjustments, and a null filter passed after one is set is ignored.
		if (this.filter == null || filter != null && filter.getClass().equals(this.filter.getClass()) == false) {
			this.filter = filter;
			gpuImageView.setFilter(this.filter);
			// A new adjuster is made for the new filter so seek-bar changes act on it.
			filterHelper = new FilterSample.FilterAdjuster(this.filter);
		} 
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress goes to the adjuster only after a filter has been applied; the view re-renders
		// either way.
		if (filterHelper != null) {
			filterHelper.adjust(progress);
		}
		gpuImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	private void setImageUri(Uri uri) {
		gpuImageView.setImage(uri);
	}

	@Override
	public void a(Uri uri) {
		
	}

	@Override
	public void onIndexChanged(int index) {}

	@Override
	public void releaseResources() {
		// swap in a 1x1 bitmap in place of the loaded image
		Bitmap tiny = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		// ALPHA_8 stores one byte per pixel, which keeps the replacement bitmap minimal before the
		// reference is dropped.
		gpuImageView.setImage(tiny);
		
		gpuImageView = null;
		super.releaseResources();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
