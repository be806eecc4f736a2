/*
 * Cells are ImageViews, reused through convertView; getView fills each one with the bitmap the
 * application keeps for the name at that position, sets that name as its content description, and
 * gives it a click handler that reports the name to the listener. Item ids are simply the
 * positions.
 */
package com.calvovio.view.ui.emoticons;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvovio.activity.MyShowApplication;

import java.util.List;

/**
 * One cell per emotion name ("[微笑]"), showing the emotion's image from the application's emotion
 * bitmaps; a tap hands the name to the listener.
 */
public class EmoticonsGridAdapter extends BaseAdapter {

	public interface EmoticonListener {
		/** The emotion with this name was picked. */
		void onEmoticonClick(String emoticon);
	}

	private final Context context;
	private final List<String> keys;
	private final EmoticonListener listener;

	public EmoticonsGridAdapter(Context context, List<String> keys, EmoticonListener listener) {
		this.context = context;
		this.keys = keys;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public String getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the grid only hands back views this adapter made, which are all
		// ImageViews.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			// Padding of 6dp in pixels: at a density of 1.5 this is Math.round(9.0) = 9 on each
			// side.
			int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER);
			view.setPadding(padding, padding, padding, padding);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		final String key = getItem(position);
		Bitmap bitmap = MyShowApplication.getInstance().getEmotionBitmaps().get(key);
		view.setImageBitmap(bitmap);
		view.setContentDescription(key);
		// A new listener is set on every bind, so a reused cell reports the name of its current
		// position, not the one it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener may be null; taps then do nothing.
				if (listener != null) {
					listener.onEmoticonClick(key);
				}
			}
		});
		return view;
	}
}
