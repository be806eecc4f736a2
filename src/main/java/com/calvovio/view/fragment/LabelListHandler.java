/*
 * Handles one page of label results for SearchResultFragment. A page for the same keyword that is
 * not a refresh is appended to the grid items. Otherwise the items are replaced, and when more
 * than three labels arrive the first four move out of the list into the header: one full-width
 * cover, then a row of three. The refresh or load-more indicator is cleared when the request ends.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.model.Label;
import com.calvovio.util.StorageDirs;
import com.hike.libary.http.ResponseHandler;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

	class LabelListHandler extends ResponseHandler<ArrayList<Label>> {

		final SearchResultFragment fragment;
		final boolean refresh;
		/**
		 * The keyword this request was made for, compared with the fragment's last keyword to
		 * decide between appending and replacing.
		 */
		final String keyword;

		LabelListHandler(SearchResultFragment fragment, boolean refresh, String keyword) {
			super();
			this.fragment = fragment;
			this.refresh = refresh;
			this.keyword = keyword;
		}

		@Override
		public void handleFailure(int statusCode, Header[] headers,
				Throwable throwable, String content, ArrayList<Label> result) {
			if (fragment.getMainActivity() == null)
				return;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void handleSuccess(int statusCode, Header[] headers,
				String content, ArrayList<Label> result) {
			if (fragment.getMainActivity() == null)
				return;
			// An empty or null page leaves the items and the fragment's keyword unchanged, but the
			// adapter is still notified below.
			if (result != null && result.size() != 0) {
				// Appends only when continuing the same search; a refresh, or a new keyword,
				// rebuilds the list and the header.
				if (fragment.keyword.equals(keyword) && !refresh) {
					fragment.items.addAll(result);
				} else {

					fragment.items.clear();
					fragment.items.addAll(result);
					// The header is cleared before the size check, so with three or fewer labels
					// it stays empty and all of them stay in the grid.
					fragment.headerLayout.removeAllViews();
					// the first four labels move into the header: one wide cover, three small ones below it
					if(fragment.items.size()>3){
						// Row for the three smaller covers; it is added to the header right after
						// the first cover and filled on later passes of the loop.
						LinearLayout layout2 = new LinearLayout(fragment.getMainActivity());
						layout2.setOrientation(LinearLayout.HORIZONTAL);
						
						for(int i=0;i<4;i++){
							// Removing from the front takes the labels out of the grid, so the
							// header and the grid never show the same label.
							Label item = fragment.items.remove(0);
							
							View lview = fragment.getMainActivity().getLayoutInflater().inflate(R.layout.label_cover_item, null);
							RecyclingImageView coverImage = (RecyclingImageView) lview.findViewById(R.id.cimage);
							TextView coverText = (TextView) lview.findViewById(R.id.ctitle);
							coverText.setText(item.name);
							
							ImageFile imageFile = new ImageFile(new File(
									StorageDirs.getPrimaryDir(), item.cacheKeyHash));
							int screenWidth =fragment.getMainActivity().getScreenWidth();
							
							if(i==0){
								// The first cover keeps the label's aspect ratio across the screen
								// width: 1080 px wide and a 500x300 label give 1080/500*300 = 648
								// px high, drawn 10 dp narrower than the screen.
								int imageHeight = (int) ((float) screenWidth / item.width
										* item.height);
								imageFile.setSize(screenWidth- DisplayUtil.dipToPx(fragment.getMainActivity(), 10), imageHeight);
								// The cast requires the cover's parent in label_cover_item to be a
								// FrameLayout.
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage
										.getLayoutParams();
								params.width = screenWidth- DisplayUtil.dipToPx(fragment.getMainActivity(), 10);
								params.height = imageHeight;
								coverImage.setLayoutParams(params);
								
								fragment.headerLayout.addView(lview);
								fragment.headerLayout.addView(layout2);
							}else{
								// Each small cover takes a third of the screen width: on 1080 px,
								// 360 px, and a 400x200 label gives 360/400*200 = 180 px high.
								int imageWidth = screenWidth/3;
								int imageHeight = (int) ((float) imageWidth / item.width
										* item.height);
								
								imageFile.setSize(imageWidth,imageHeight);
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage
										.getLayoutParams();
								// The image and caption are 10 dp narrower than their third, which
								// leaves a gap between the three covers.
								params.width = imageWidth- DisplayUtil.dipToPx(fragment.getMainActivity(), 10);
								params.height = imageHeight;
								coverImage.setLayoutParams(params);
								
								LinearLayout.LayoutParams params2 = 
										(LinearLayout.LayoutParams) coverText.getLayoutParams();
								params2.width = imageWidth- DisplayUtil.dipToPx(fragment.getMainActivity(), 10);
								coverText.setLayoutParams(params2);
								layout2.addView(lview);
							}
							
							imageFile.setUrl(item.imgUrl);
							imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
							fragment.getMainActivity().getImageLoader().loadImage(imageFile, coverImage);
							
							// Header covers are not in the grid's items, so each one gets its own
							// click handler to open its label.
							lview.setOnClickListener(new LabelClickListener(this, item));
						}
						
						
					}
				}
				// Recorded only after a non-empty page, so load-more keeps using the last keyword
				// that returned results.
				fragment.keyword = keyword;
				
			}
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFinish() {
			fragment.loadingView.setVisibility(View.GONE);
			// The refresh flag chooses which indicator to reset: the pull-to-refresh spinner or
			// the load-more footer.
			if (refresh) {
				fragment.refreshLayout.setRefreshing(false);
			} else
				fragment.refreshLayout.setLoading(false);
			super.onFinish();
		}

		
		@Override
		protected ArrayList<Label> parseItems(String content) throws Throwable {
			return Label.parse(content);
		}
	}
