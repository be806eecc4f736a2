/*
 * Shows the entries for one label in the list inherited from HomePagerFragment, with a back button
 * and a title taken from the "title_name" argument. The label to show is read from the inherited
 * query, whose id and the inherited page counter build each page URL. For labels of type 1 a
 * header is added to the list, holding a cover image scaled to a fixed width and the label's
 * description. initViews must run before bindListeners and initData, because both use the views it
 * looks up.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.util.AppConstants;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.File;

public class BrandDetailFragment extends HomePagerFragment{

	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView titleText;
	private RoundedImageView coverImage;
	private LinearLayout headerView;
	private ImageView loadingView2;
	
	private TextView descText;
	
	@Override
	public String getPageUrl() {
		// The page counter is post-incremented, so each call builds the URL for the current page
		// and moves on to the next one; building a URL twice for one request would skip a page.
		return String.format(AppConstants.ApiUrls.tagUrl(), query.id, page++);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		return super.onKey(keyCode, event);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// Uses the fragment's own layoutInflater field rather than the inflater parameter; the
		// view is not attached here, because the container adds it.
		View dview = layoutInflater.inflate(R.layout.fg_search_tag, container, false);
		
		return dview;
	}

	@Override
	public void initViews(View dview) {
		super.initViews(dview);
		this.rightButton = (ImageButton)dview.findViewById(R.id.title_right);
		this.leftButton = (ImageButton)dview.findViewById(R.id.title_left);
		this.titleText = (TextView)dview.findViewById(R.id.title_txt);
		titleText.setTextColor(getResources().getColor(R.color.WHITE));
		rightButton.setVisibility(View.GONE);
		this.leftButton.setImageResource(R.drawable.fms_title_back);
		// The header is inflated with no parent so it can be handed to the list as a header view;
		// it is built for every label type but attached only for type 1.
		headerView = (LinearLayout)getMainActivity().getLayoutInflater().inflate(R.layout.brand_list_header, null);
		coverImage = (RoundedImageView) headerView.findViewById(R.id.cimage);
		loadingView2 =(ImageView)dview.findViewById(R.id.default_loading);
		descText = (TextView)headerView.findViewById(R.id.branddesc);
		// Only labels of type 1 get the cover and description header.
		if(query.type==1)
			listView.addHeaderView(headerView);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// The left title button goes back through the main activity.
		leftButton.setOnClickListener(new BackClickListener7(this));
		
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		super.initData();
		String name = getArguments().getString("title_name");
		titleText.setText(name);
		if(query.type==1){
			
			// The cover is always 100 dp wide, converted to pixels for this screen.
			int imageWidth = DisplayUtil.dipToPx(getMainActivity(), 100);
			// Keeps the label's aspect ratio, and the float cast keeps the fraction: at 200 px
			// wide with a 400x600 label, 200/400*600 = 300 px high.
			int imageHeight = (int) ((float) imageWidth/query.width*query.height);
			// The image is cached in the primary storage directory under a file named by the
			// label's cacheKeyHash.
			ImageFile imageFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), query.cacheKeyHash));
			imageFile.setSize(imageWidth,imageHeight);
			// The cast requires the cover's parent in brand_list_header to be a LinearLayout; the
			// view is resized to match the size requested from the loader.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
			params.width = imageWidth;
			params.height = imageHeight;
			coverImage.setLayoutParams(params);
			
			imageFile.setUrl(query.imgUrl);
			imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
			getMainActivity().getImageLoader().loadImage(imageFile, coverImage);
		}
		
		// The description is set for every label type, but its view lives in the header, which
		// only type-1 labels show.
		descText.setText(" "+query.content);
		
	}
	

}
