/*
 * Turns a parsed list of ImageInfo into the fragment's image pager and its row of page dots. After
 * parsing with ImageInfo.parse, showImages replaces detail.extraImages, builds one
 * RecyclingImageView page per image, rebuilds the dot row in imageContainer, and installs a new
 * ImagePagerAdapter and PageChangeListener on imagePager. None of this happens once the fragment
 * has no activity.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.model.ImageInfo;
import com.hike.libary.http.ParsedResponseHandler;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class ImageDotsResponseHandler extends ParsedResponseHandler {
    final ImageDetailFragment owner;

    ImageDotsResponseHandler(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onParsedSuccess(int i, Header[] headerArr, String str, Object obj) {
        showImages(i, headerArr, str, (ArrayList) obj);
    }

    @Override
    public void onParsedFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        handleFailure(i, headerArr, th, str, (ArrayList) obj);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseImages(str);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error, String content, ArrayList<ImageInfo> arrayList) {
    }

    public void showImages(int statusCode, Header[] headers, String content, ArrayList<ImageInfo> rst) {
        if (this.owner.getMainActivity() != null) {
            // The indicator always starts at the first page, so three images show "1/3" and an
            // empty list shows "1/0".
            this.owner.pageIndicator.setText(String.format("%s/%s", new Object[]{Integer.valueOf(1), Integer.valueOf(rst.size())}));
            this.owner.detail.extraImages.clear();
            this.owner.detail.extraImages.addAll(rst);
            List<View> arrayList = new ArrayList();
            for (int i = 0; i < rst.size(); i++) {
                arrayList.add(new RecyclingImageView(this.owner.getMainActivity()));
            }
            // dotViews is sized to the page count and the container is cleared first, so a
            // repeated response does not stack old dots on new ones.
            this.owner.dotViews = new ImageView[arrayList.size()];
            this.owner.imageContainer.removeAllViews();
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                // dotView ends up holding the last dot created.
                this.owner.dotView = new ImageView(this.owner.getMainActivity());
                // Each dot is 12 by 12 pixels with 8 pixels of space on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
                params.setMargins(8, 0, 8, 0);
                this.owner.dotView.setLayoutParams(params);
                this.owner.dotViews[i2] = this.owner.dotView;
                // A single image gets no background, so no dot is visible. Otherwise the first dot
                // is focused and the rest are normal, so three images give focused, normal,
                // normal.
                if (arrayList.size() == 1) {
                    this.owner.dotViews[i2].setBackgroundResource(0);
                } else if (i2 == 0) {
                    this.owner.dotViews[i2].setBackgroundResource(R.drawable.dot_focused);
                } else {
                    this.owner.dotViews[i2].setBackgroundResource(R.drawable.dot_normal);
                }
                this.owner.imageContainer.addView(this.owner.dotViews[i2]);
            }
            this.owner.imagePager.setAdapter(this.owner.new ImagePagerAdapter(rst, arrayList));
            // Only one page on each side of the current page is kept alive off screen.
            this.owner.imagePager.setOffscreenPageLimit(1);
            this.owner.imagePager.setOnPageChangeListener(this.owner.new PageChangeListener());
            // Starting at index 0 keeps the pager in step with the "1/N" text and the focused
            // first dot.
            this.owner.imagePager.setCurrentItem(0);
        }
    }

    protected ArrayList<ImageInfo> parseImages(String response) throws Throwable {
        return ImageInfo.parse(response);
    }
}
