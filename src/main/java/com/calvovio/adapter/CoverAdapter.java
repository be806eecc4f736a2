/*
 * Binds Label items into grid cells that show a rounded cover image and a title, reusing inflated
 * cells through a ViewHolder stored as the view tag. Each bind sizes the cover to half the screen
 * width and asks the activity's image loader to fetch it from the label's URL into a file named by
 * its cache hash. It then attaches a click listener that opens the label's detail screen.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Label;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.model.ImageFile;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CoverAdapter extends ArrayAdapter<Label> {

	public static class ViewHolder {
		private RoundedImageView cover;
		private TextView title;
	}

	private static Random random = new Random();

	private final LayoutInflater inflater;// 取得系统布局服务

	final AbstractActivity activity;

	public CoverAdapter(Context context, int resource, List<Label> items) {
		super(context, resource, items);

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The context must be a MainActivity; any other context makes this cast throw a
		// ClassCastException.
		activity = (MainActivity) context;

	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		final Label item = getItem(position);

		ViewHolder holder;

		if (itemView == null) {
			itemView = inflater.inflate(R.layout.label_cover_item, parent, false);
			holder = new ViewHolder();
			holder.cover = (RoundedImageView) itemView.findViewById(R.id.cimage);
			holder.title = (TextView) itemView.findViewById(R.id.ctitle);

			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		// 计算图片大小
		int screenWidth = activity.getScreenWidth();
		// Column width is half of what remains after a 1dp gap: a 1080px screen at density 3 gives
		// (1080 - 3) / 2 = 538px with integer division.
		screenWidth = (screenWidth - DisplayUtil.dpToPx(activity, 1.0F)) / 2;

		// 大图

		if (!TextUtils.isEmpty(item.imgUrl)) {

			// Height keeps the label's aspect ratio against the full column width, e.g. 538 / 400
			// * 600 = 807 for a 400x600 image, while the width set below is 10dp narrower.
			final int h = (int) ((float) screenWidth / item.width * item.height);

			ImageFile img = new ImageFile(new File(StorageDirs.getPrimaryDir(), item.cacheKeyHash));
			img.setSize(screenWidth - DisplayUtil.dpToPx(activity, 10.0F), h);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.cover.getLayoutParams();

			params.width = screenWidth - DisplayUtil.dpToPx(activity, 10.0F);
			params.height = h;
			holder.cover.setLayoutParams(params);

			holder.cover.requestLayout();

			img.setUrl(item.imgUrl);
			img.setFormat(Bitmap.CompressFormat.JPEG);

			activity.getImageLoader().loadImage(img, holder.cover);
		}
		// 加载描述
		holder.title.setText(" " + item.name);

		itemView.setOnClickListener(new CoverClickListener(this, item));

		return itemView;
	}

}
