/*
 * Binds each Atlas to a collect row with a cover image, a title or content line, a comment count
 * and a praise count with icon. getView reuses rows through a view holder, fills the texts and
 * attaches new click handlers from this package that send taps to one CollectListener. Cover
 * loading is handed to the listener as an ImageFile, and praise state lives in each Atlas's
 * collected flag and praiseNum.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.XCRoundRectImageView;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

public class CollectAdapter extends ArrayAdapter<Atlas> {

	/**
	 * Callbacks the row handlers forward to; displayImage lets the host load the cover into the
	 * row's image view.
	 */
	public interface CollectListener {
		void onItemClick(final int position, final Atlas atlas);

		void onCommentClick(final int position, final Atlas atlas, final TextView commentCount);

		void displayImage(ImageFile imgFile, RecyclingImageView imgItem);

		void onPraiseClick(final int position, final Atlas atlas, final TextView praiseCount);
	}

	CollectListener listener;
	private final LayoutInflater inflater;
	private ArrayList<Atlas> items;
	/**
	 * Screen width in pixels, applied as the image size only when a row is first inflated; each
	 * bind later resizes the image to 140dp.
	 */
	private int itemSize;

	final MainActivity activity;

	public void setListener(final CollectListener listener) {
		this.listener = listener;
	}

	public CollectAdapter(final Context context, final int textViewResourceId, final ArrayList<Atlas> items) {
		super(context, textViewResourceId, items);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be a MainActivity, since the cast fails otherwise; screen width, the
		// HTTP client and the app all come from it.
		activity = (MainActivity) context;
		itemSize=activity.getScreenWidth();
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Atlas atlas = items.get(position);
		final ImageInfo coverImage = atlas.coverImage;
		CollectViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.usercenter_collect_item, parent, false);
			holder = new CollectViewHolder();
			holder.descText = (TextView) convertView.findViewById(R.id.img_desc);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.tvpraise);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.tvpraiseimg);
			holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.tvpraiselayout);
			holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.tvcommentlayout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tvcomment);
			holder.showImage = (XCRoundRectImageView) convertView.findViewById(R.id.showImg);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.showImage.getLayoutParams();
			param.width = itemSize;
			param.height = itemSize;
			holder.showImage.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}

		final TextView praiseCount = holder.praiseCount;
		final ImageView praiseIcon = holder.praiseIcon;

		if (holder.commentCount != null) {
			holder.commentCount.setText("" + atlas.commentNum);
		}

		// With non-empty content the title is shown, or the content when the title is empty; empty
		// content shows a fixed placeholder even if a title exists. Example: title empty, content
		// "x" gives "x".
		if (holder.descText != null && !TextUtils.isEmpty(atlas.content)) {
			if (TextUtils.isEmpty(atlas.title)) {
				holder.descText.setText(atlas.content);
			} else {
				holder.descText.setText(atlas.title);
			}
		} else {
			holder.descText.setText("我是天裁，你是谁");
		}

		// Handlers are recreated on every bind because a recycled row now stands for a different
		// position.
		holder.showImage.setOnClickListener(new ImageClickListener2(this, position));
		holder.commentCount.setOnClickListener(new CommentClickListener2(this, holder, position));

		praiseCount.setText(" " + atlas.praiseNum);
		// 设置初始化点赞按钮状态
		updatePraise(atlas, praiseCount, praiseIcon, false);
		// 点赞事件响应
		praiseCount.setOnClickListener(new PraiseClickListener2(this,holder,position,atlas,praiseCount,praiseIcon));

		// Every bound cover ends up 140dp square, overriding the screen-width size set at
		// inflation, and the same pixel size is the requested load size.
		int imageSize = DisplayUtil.dpToPx(activity, 140.0F);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.showImage.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		holder.showImage.setLayoutParams(params);
		// The cache file sits in the primary storage directory, named by the cover's cacheKeyHash;
		// coverImage must not be null.
		final ImageFile imageFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), coverImage.cacheKeyHash));
		imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageFile.setUrl(coverImage.url);
		imageFile.setSize(imageSize, imageSize);
		imageFile.setLoadingImage(R.drawable.msg_item_default_loading);
		if (listener != null) {
			listener.displayImage(imageFile, holder.showImage);
		}

		if (listener != null) {
			convertView.setOnClickListener(new CardClickListener(this, position, atlas));
		}

		return convertView;
	}

	/**
	 * Sets the count color; when cio is true it also applies a toggle already made to
	 * atlas.collected: collected adds one to praiseNum and shows the selected icon, otherwise one
	 * is subtracted and the normal icon shown. Example: 5 with collected now true gives 6.
	 */
	public void updatePraise(final Atlas atlas, final TextView praiseCount, final ImageView praiseIcon, final boolean cio) {
		if (atlas.collected) {
			markUnpraised(praiseCount);
			if (cio) {
				atlas.praiseNum += 1;
				praiseCount.setText(" " + atlas.praiseNum);
				praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
				praiseIcon.setImageResource(R.drawable.home_item_like_selected);
			}
		} else {
			markPraised(praiseCount);
			if (cio) {
				atlas.praiseNum -= 1;
				praiseCount.setText(" " + atlas.praiseNum);
				praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
				praiseIcon.setImageResource(R.drawable.home_item_like_normal);
			}
		}
	}

	/**
	 * Uses the same color as markUnpraised, so the praised state shows only through the icon.
	 */
	private void markPraised(final TextView praiseCount) {
		praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
	}

	private void markUnpraised(final TextView praiseCount) {
		praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
	}

	public static class CollectViewHolder {

		TextView commentCount;

		RelativeLayout praiseLayout;

		RelativeLayout commentLayout;

		private TextView descText;
		private ImageView praiseIcon;
		private XCRoundRectImageView showImage;

		TextView praiseCount;
	}

}
