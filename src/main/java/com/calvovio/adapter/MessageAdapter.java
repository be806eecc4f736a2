/*
 * Binds MyMessage items of three kinds (likes, comments and follows) to row layouts, choosing each
 * layout from the item's type field. Every row shows a relative time, the sender's avatar and the
 * sender's name. Like and comment rows add a cover picture, comment rows add text, and follow rows
 * add a follow icon. Taps go to small listener classes that call back into requestDetail and
 * setFollowIcon, and these reach the network through the activity's HTTP manager.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.CommentMessage;
import com.calvovio.model.FollowEntry;
import com.calvovio.model.LikeMessage;
import com.calvovio.model.MyMessage;
import com.calvovio.util.EmojiUtil;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.TimeUtil;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<MyMessage> {
	public static final int VIEW_TYPE_PRAISE = 0;
	public static final int VIEW_TYPE_COMMENT = 1;
	public static final int VIEW_TYPE_ATTENTION = 2;
	/**
	 * getItemViewType returns MyMessage.type unchanged, so every item's type must be 0, 1 or 2 to
	 * stay within this count.
	 */
	public static final int VIEW_TYPE_COUNT = 3;

	private final LayoutInflater inflater;
	/**
	 * Package-visible so the listeners and handlers can open fragments and send requests. The
	 * constructor casts the context, so a context that is not a MainActivity throws
	 * ClassCastException.
	 */
	final MainActivity activity;

	protected int avatarSize = 0;
	protected int picSize = 0;

	public MessageAdapter(Context context, int textViewResourceId,
						  List<MyMessage> list) {
		// The textViewResourceId argument is not used. The praise layout is passed instead, and
		// getView inflates its own layouts.
		super(context, R.layout.msg_item_praise, list);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		activity = (MainActivity) context;
		avatarSize = DisplayUtil.dpToPx(context, 36.0F);
		picSize = DisplayUtil.dpToPx(context, 50.0F);
	}

	@Override
	public int getItemViewType(int position) {
		return ((MyMessage) getItem(position)).type;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Caches a row's child views. Fields that a layout lacks stay null: comment exists only in
	 * comment rows, picture is absent from follow rows, and attentionIcon exists only in follow
	 * rows.
	 */
	public static class ViewHolder {
		public TextView time;
		public TextView name;
		public CircularImageView avatar;
		public TextView comment;
		public RoundedImageView picture;
		public ImageView attentionIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		MyMessage item = getItem(position);
		// ListView recycles views per view type, so a reused view's tag holds the fields that this
		// type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case VIEW_TYPE_PRAISE:
				convertView = inflater.inflate(R.layout.msg_item_praise, parent,
						false);
				holder.time = (TextView) convertView.findViewById(R.id.m_time);
				holder.name = (TextView) convertView
						.findViewById(R.id.m_user_name);
				holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
				holder.picture = (RoundedImageView) convertView
						.findViewById(R.id.m_pic);
				break;
			case VIEW_TYPE_COMMENT:
				convertView = inflater.inflate(R.layout.msg_item_comment, parent,
						false);
				holder.time = (TextView) convertView.findViewById(R.id.m_time);
				holder.name = (TextView) convertView
						.findViewById(R.id.m_user_name);
				holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
				holder.picture = (RoundedImageView) convertView
						.findViewById(R.id.m_pic);
				holder.comment = (TextView) convertView
						.findViewById(R.id.m_comment);
				break;
			case VIEW_TYPE_ATTENTION:
				convertView = inflater.inflate(R.layout.msg_item_attention, parent,
						false);
				holder.time = (TextView) convertView.findViewById(R.id.m_time);
				holder.name = (TextView) convertView
						.findViewById(R.id.m_user_name);
				holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
				holder.attentionIcon = (ImageView) convertView.findViewById(R.id.isfollower);
				break;

			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		long nowTime = TimeUtil.getCurrentTime();
		// formatRelative gives text for recent times, and a suffix is appended to it. A null or
		// empty result falls back to an absolute yyyy-MM-dd date.
		String date = TimeUtil.formatRelative(item.createDate, nowTime);
		if (date != null && !date.equals("")) {
			holder.time.setText(date + "前");
		} else {
			String str = DateUtil.format(item.createDate, "yyyy-MM-dd前");
			holder.time.setText(str);
		}

		// The avatar is cached under the user's cacheKey in the primary storage directory at
		// avatarSize square, as JPEG, with headUrl as its source.
		ImageFile avatarFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), item.user.cacheKey));
		avatarFile.setSize(avatarSize, avatarSize);
		avatarFile.setFormat(Bitmap.CompressFormat.JPEG);
		avatarFile.setUrl(item.user.headUrl);
		activity.getImageLoader().display(avatarFile, holder.avatar);

	    final CircularImageView avatarView = holder.avatar;
	    // Listeners are recreated on every bind, so a recycled row points at its current item and
	    // not at the one it showed before.
	    holder.avatar.setOnClickListener(new ProfileClickListener(this, item));
	    holder.name.setOnClickListener(new ImageClickRelay(this, avatarView));

		if (type == VIEW_TYPE_PRAISE) {
			holder.name.setText(item.user.nickname.trim());
			LikeMessage ms = (LikeMessage) item;

			// The cover is keyed by cacheKeyHash at picSize. Tapping it requests the detail with
			// position -1.
			ImageFile picFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), ms.coverImage.cacheKeyHash));
			picFile.setSize(picSize, picSize);
			picFile.setFormat(Bitmap.CompressFormat.JPEG);
			picFile.setUrl(ms.coverImage.url);
			activity.getImageLoader().display(picFile,
					holder.picture);
			picFile.setLoadingResource(R.drawable.msg_item_default_loading);
			Log.i("mymsg", "点赞  " + ms.coverImage.url);
			holder.picture.setOnClickListener(new PraiseItemClickListener(this, ms));
		}
		if (type == VIEW_TYPE_COMMENT) {
			holder.name.setText(item.user.nickname.trim());
			CommentMessage ms = (CommentMessage) item;
			// An empty or null comment hides the text but keeps its space (INVISIBLE, not GONE).
			// Non-empty text goes through EmojiUtil in a SpannableString.
			if (TextUtils.isEmpty(ms.comment)) {
				holder.comment.setVisibility(View.INVISIBLE);
			} else {
				if (holder.comment != null) {
					SpannableString spannableString = new SpannableString(
							ms.comment);
					EmojiUtil.replaceEmoji(spannableString);
					holder.comment.setText(spannableString);
					holder.comment.setVisibility(View.VISIBLE);
				} else {
					holder.comment.setVisibility(View.INVISIBLE);
				}
			}
			ImageFile picFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), ms.coverImage.cacheKeyHash));
			picFile.setSize(picSize, picSize);
			picFile.setFormat(Bitmap.CompressFormat.JPEG);
			picFile.setUrl(ms.coverImage.url);
			activity.getImageLoader().display(picFile,
					holder.picture);
			picFile.setLoadingResource(R.drawable.msg_item_default_loading);

			holder.picture.setOnClickListener(new CommentItemClickListener(this, ms));
			Log.i("mymsg", "评论  " + ms.coverImage.url);
		}
		if (type == VIEW_TYPE_ATTENTION) {
			holder.name.setText(item.user.nickname.trim());

			FollowEntry ms = (FollowEntry) item;

			// setFollowIcon also installs the matching click listener, so the response handlers
			// can flip the state later by calling it again.
			if (ms.user.attention) {
				setFollowIcon(holder.attentionIcon, true, position);
			} else {
				setFollowIcon(holder.attentionIcon, false, position);
			}

			// Loads the avatar again at picSize, after the avatarSize request made above for every
			// row.
			ImageFile avatarBmFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), ms.user.cacheKey));
			avatarBmFile.setSize(picSize, picSize);
			avatarBmFile.setFormat(Bitmap.CompressFormat.JPEG);
			avatarBmFile.setUrl(ms.user.headUrl);
			activity.getImageLoader().display(avatarBmFile, holder.avatar);
		}
		return convertView;
	}

	/**
	 * The value of which is carried through DetailResponseHandler into the detail fragment bundle:
	 * comment rows pass 0 and like rows pass -1.
	 */
	final void requestDetail(String id, int which) {
		String url = ApiUrls.getDetailUrl() + "?id=" + id;
		activity.getHttpManager().get(activity, url,
				new DetailResponseHandler(this, which));
	}

	/**
	 * When isfollow is true, shows the selected image with a FollowClickListener; otherwise it
	 * shows the normal image with an UnfollowClickListener. The position is stored in the listener
	 * and used later with getItem to find the user.
	 */
	final void setFollowIcon(ImageView icon, boolean isfollow,  int position) {
		if (isfollow) {
			icon.setImageResource(R.drawable.home_item_attention_selected);
			icon.setOnClickListener(new FollowClickListener(this, position, icon));
		} else {
			icon.setImageResource(R.drawable.home_item_attention_normal);
			icon.setOnClickListener(new UnfollowClickListener(this, position, icon));
		}
	}

}
