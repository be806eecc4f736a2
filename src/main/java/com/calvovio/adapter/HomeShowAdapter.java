/*
 * Binds Atlas2 posts into feed rows that show the author's avatar and nickname, a text, a comment
 * count, a like count with its icon, and a cover image sized to its aspect ratio. Image loading
 * and the item, comment and like actions go through one OnShowActionListener set from outside,
 * which the click listener classes in this package read from the adapter at tap time. A like tap
 * flips the item's isLike in place, and updatePraise applies the one-step change to praiseNum, so
 * the model holds the displayed count.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.StringUtils;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 首页整个晒图adapter
 */

public class HomeShowAdapter extends ArrayAdapter<Atlas2> {

	/**
	 * Caches a row's child views; praiseText, praiseLayout and commentText are package-visible so
	 * the like and comment listeners can reach them.
	 */
	public static class ViewHolder {

		private RecyclingImageView showImage;// 展示的图片

		private TextView userDesc;// 用户信息

		private CircularImageView userIcon;// 用户头像

		private TextView text;// 文案

		TextView praiseText;
		private ImageView praiseIcon;

		RelativeLayout praiseLayout;

		TextView commentText;// 评论

	}

	/**
	 * Avatar edge in pixels: 28dp, converted once in the constructor.
	 */
	protected int avatarSize = 0;

	/**
	 * Half the screen width; used only as the initial square size of a freshly inflated cover, and
	 * overwritten on every bind.
	 */
	private int imageSize;

	/**
	 * When true, rows show the post's title instead of its content.
	 */
	private boolean expanded = false;

	private final LayoutInflater inflater;// 取得系统布局服务

	private ArrayList<Atlas2> items;

	/**
	 * Null until setItemListener is called; while it is null no images load, and taps on the
	 * cover, comment count and like controls do nothing.
	 */
	OnShowActionListener listener;

	final MainActivity activity;

	public void setItemListener(OnShowActionListener listener) {
		this.listener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public HomeShowAdapter(Context context, int resource, ArrayList<Atlas2> items) {
		super(context, resource, items);

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.activity = (MainActivity) context;

		avatarSize = DisplayUtil.dpToPx(context, 28.0F);

		imageSize = activity.getScreenWidth() / 2;

		this.items = items;
	}

	/**
	 * Rebinds every field on each call, because a recycled row still holds the previous item's
	 * views and listeners; only view lookup and the initial cover size run when a new row is
	 * inflated.
	 */
	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		final Atlas2 item = items.get(position);
		final ArrayList<ImageInfo> covers = item.covers;

		ViewHolder holder;

		if (itemView == null) {

			final int layout = R.layout.home_show_item;
			itemView = inflater.inflate(layout, parent, false);

			holder = new ViewHolder();
			holder.showImage = (RecyclingImageView) itemView.findViewById(R.id.showImg);
			holder.userDesc = (TextView) itemView.findViewById(R.id.home_item_userdesc);
			holder.userIcon = (CircularImageView) itemView.findViewById(R.id.home_item_userico);
			holder.praiseText = (TextView) itemView.findViewById(R.id.tvpraise);
			holder.praiseIcon = (ImageView) itemView.findViewById(R.id.tvpraiseimg);
			holder.praiseLayout = (RelativeLayout) itemView.findViewById(R.id.showpraiselayout);
			holder.commentText = (TextView) itemView.findViewById(R.id.tvcomment);
			holder.text = (TextView) itemView.findViewById(R.id.show_text);

			// 大图
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.showImage.getLayoutParams();
			params.width = imageSize;
			params.height = imageSize;
			holder.showImage.setLayoutParams(params);

			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		// 加载用户头像
		if (holder.userIcon != null) {
			// Clears the avatar left from a recycled row so that it is not shown while the new one
			// loads.
			holder.userIcon.setImageDrawable(null);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.userIcon.getLayoutParams();
			params.width = avatarSize;
			params.height = avatarSize;
			holder.userIcon.setLayoutParams(params);

			ImageFile imgInfo = new ImageFile(new File(StorageDirs.getPrimaryDir(), item.user.cacheKey));
			imgInfo.setSize(avatarSize, avatarSize);
			imgInfo.setFormat(Bitmap.CompressFormat.JPEG);
			imgInfo.setUrl(item.user.headUrl);
			imgInfo.setDefaultImage(R.drawable.default_user_icon);

			holder.userIcon.setOnClickListener(new UserIconClickListener(this, item));

			if (this.listener != null) {
				this.listener.loadImage(imgInfo, holder.userIcon);
			}

		}

		if (holder.userDesc != null) {
			holder.userDesc.setText(item.user.nickname);
		}

		/**
		 * 文案
		 */
		if (!TextUtils.isEmpty(item.content)) {
			String text = null;
			// Text is set only when content is non-empty; expanded mode then shows the formatted
			// title rather than the content.
			if (expanded) {
				text = StringUtils.formatText(item.title);
				holder.text.setText(text);
			} else {
				text = StringUtils.formatText(item.content);
				holder.text.setText(text);
			}

		}
		if (holder.commentText != null) {
			holder.commentText.setText(item.commentNum + "");
		}

		holder.commentText.setOnClickListener(new CommentClickListener(this, position, holder));

		// 大图
		holder.showImage.setOnClickListener(new ShowImageClickListener(this, position));

		final TextView praiseText = holder.praiseText;
		final ImageView praiseIcon = holder.praiseIcon;

		praiseText.setText(" " + item.praiseNum);
		updatePraise(item, praiseText, praiseIcon, false);

		// 点赞
		praiseText.setOnClickListener(new PraiseClickListener(this, holder, position, item, praiseText, praiseIcon));
		praiseIcon.setOnClickListener(new PraiseIconClickListener(this, holder, position, item, praiseText, praiseIcon));

		// 计算图片大小
		int screenWidth = activity.getScreenWidth();
		// Cover width is half the screen after 26dp of margins: at 1080px and density 3, (1080 -
		// 78) / 2 = 501px.
		screenWidth = (screenWidth - DisplayUtil.dpToPx(activity, 26.0F)) / 2;

		// 大图
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.showImage.getLayoutParams();

		// Height follows the first cover's aspect ratio, e.g. a 1000x1500 cover gives scale 0.501
		// and h = 751; the post must have at least one cover, or get(0) throws.
		float scale = (float) screenWidth / item.covers.get(0).width;
		int h = (int) (item.covers.get(0).height * scale);

		params.width = screenWidth;
		params.height = h;
		holder.showImage.setLayoutParams(params);

		// 取得大图
		final ImageInfo cover = covers.get(0).thumb;

		final ImageFile img = new ImageFile(new File(StorageDirs.getPrimaryDir(), cover.cacheKeyHash));
		img.setFormat(Bitmap.CompressFormat.JPEG);
		img.setUrl(cover.url);
		img.setSize(screenWidth, h);
		img.setDefaultImage(R.drawable.msg_item_default_loading);

		if (this.listener != null) {
			this.listener.loadImage(img, holder.showImage);
		}

		// The row click is wired only if a listener exists at bind time; a listener set later
		// takes effect when the row is next bound.
		if (listener != null) {
			itemView.setOnClickListener(new ShowItemClickListener(this, position, item));
		}

		return itemView;
	}

	/**
	 * 刷新点赞
	 * 
	 * @param item
	 * @param count
	 * @param img
	 * @param isAnim
	 */
	public void updatePraise(Atlas2 item, final TextView count, final ImageView img, boolean isAnim) {
		if (item.isLike) {
			setDefaultColor(count);
			if (isAnim) {
				item.praiseNum++;
				count.setText(" " + (item.praiseNum));
				count.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
				img.setImageResource(R.drawable.home_item_like_selected);
			}
		} else {
			setPraiseColor(count);

			if (isAnim) {
				item.praiseNum--;
				count.setText(" " + (item.praiseNum));
				count.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
				img.setImageResource(R.drawable.home_item_like_normal);
			}
		}
	}

	private void setPraiseColor(TextView count) {
		count.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
	}

	private void setDefaultColor(TextView nameTxt) {
		nameTxt.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
	}

	/**
	 * Callbacks the host supplies for row taps, like taps, comment taps and loading images into
	 * the row's views.
	 */
	public static interface OnShowActionListener {

		public void onItemClick(int position, Atlas2 item);

		public void onPraiseClick(int position, Atlas2 item, TextView pariseTx);

		public void onCommentClick(int position, Atlas2 item, TextView commentTxt);

		public void loadImage(ImageFile img, RecyclingImageView imageView);

	}

}
