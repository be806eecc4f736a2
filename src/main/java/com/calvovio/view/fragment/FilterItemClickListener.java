/*
 * Applies the filter whose entry was tapped in the preview's filter strip and asks the image view
 * to redraw.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvovio.filter.sample.FilterSample;
import com.calvovio.model.Attachment;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final FilterPreviewFragment fragment;
	
	FilterItemClickListener(FilterPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The position indexes FilterSample.getFilters(), the same list the strip's adapter is
		// built on, so the tapped entry and the created filter match.
		fragment.applyFilter(FilterSample.createFilter(fragment.getMainActivity(), ((Attachment) FilterSample.getFilters().get(position)).payload));
		fragment.gpuImageView.requestRender();
	}
}
