/*
 * Grid adapter for images picked for upload, given as file paths, plus one trailing cell that is
 * an add button or, once the upload limit is reached, blank. Image cells load through the injected
 * ImageLoader at itemSize square, and the listener hears of each cell as it is bound.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadGridAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;
	private final ArrayList<String> items;
	private OnItemActionListener listener;
	private ImageLoader imageLoader;
	/**
	 * Cell side in pixels, 0 until setItemSize is called; it only takes effect on cells inflated
	 * after it is set.
	 */
	private int itemSize;
	private boolean uploadLimitReached = false;

	public boolean isUploadLimitReached() {
		return uploadLimitReached;
	}

	public void setUploadLimitReached(boolean uploadLimitReached) {
		this.uploadLimitReached = uploadLimitReached;
	}

	public UploadGridAdapter(final Context context, final int textViewResourceId,
			final List<String> items) {
		super(context, textViewResourceId, items);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list must be an ArrayList, or this cast fails.
		this.items = (ArrayList<String>) items;
	}

	public void setListener(final OnItemActionListener listener) {
		this.listener = listener;
	}

	public void setImageLoader(final ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setItemSize(final int itemSize) {
		this.itemSize = itemSize;
	}

	@Override
	public int getCount() {
		// One more than the paths: the last position is the add slot.
		return items.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		UploadViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fg_upload_grid_item, parent, false);
			holder = new UploadViewHolder();
			holder.image = (RecyclingImageView) convertView.findViewById(R.id.up_item);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			param.width = itemSize;
			param.height = itemSize;
			holder.image.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (UploadViewHolder) convertView.getTag();
		}

		if (position != getCount() - 1) {
			final String imgPath = getItem(position);
			final ImageFile imageFile = new ImageFile(new File(imgPath));
			imageFile.setSize(itemSize, itemSize);
			imageFile.setTimestamp(System.currentTimeMillis());
			// imageLoader must be set before any image cell is bound.
			imageLoader.loadImage(imageFile, holder.image);
			if (listener != null) {
				// These callbacks fire during binding with the cell's index, not on a tap; no
				// click listener is attached here.
				listener.onItemClick(position);
			}
		} else if (!isUploadLimitReached()) {
			holder.image.setImageResource(R.drawable.user_camera_add);
			holder.image.setBackgroundResource(R.drawable.upload_label_selector);
			if (listener != null) {
				listener.onAddClick(position);
			}
		} else {
			// With the limit reached the last cell shows nothing and stops taking clicks.
			holder.image.setImageDrawable(null);
			holder.image.setClickable(false);
		}

		return convertView;
	}

	public static class UploadViewHolder {
		private RecyclingImageView image;
	}

	public static interface OnItemActionListener {
		void onItemClick(final int index);

		void onAddClick(final int index);
	}

}
