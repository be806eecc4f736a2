/*
 * Binds FriendNews feed entries of three kinds, praise, comment and attention, each to its own row
 * layout. getItemViewType returns the item's own type field, which selects both the layout
 * inflated for a new row and the branch that fills it. Each branch casts the item to
 * FriendNewsPhoto, FriendNewsImage or FriendNewsFollow, so an item's type and subclass must agree.
 * Images are fetched through the activity's image fetcher, and taps go to listener classes that
 * receive this adapter. loadComments sends a GET through the activity's HTTP client and hands the
 * response to AddressLoadHandler together with the row position.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.FriendNews;
import com.calvovio.model.FriendNewsFollow;
import com.calvovio.model.FriendNewsImage;
import com.calvovio.model.FriendNewsPhoto;
import com.calvovio.model.User;
import com.calvovio.util.EmojiUtil;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.List;

public class FeedAdapter extends ArrayAdapter<FriendNews> {
    protected static final String TAG = "ChattingAdapter";
    final MainActivity activity;
    protected int avatarSize = 0;
    protected int imageSize = 0;

    /**
     * The list creates at most three view types. ListView needs getItemViewType to stay below
     * getViewTypeCount, so every item's type must be 0, 1 or 2.
     */
    public static final int TYPE_COUNT = 3;
    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_ATTENTION = 2;

    public FeedAdapter(Context context, int textViewResourceId, List<FriendNews> objects) {
        // The superclass receives the fdynamic_item layout regardless of the textViewResourceId
        // argument. getView inflates its own layout for each type.
        super(context, R.layout.fdynamic_item, objects);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = (MainActivity) context;
        avatarSize = DisplayUtil.dpToPx(context, 36f);
        // avatarSize is 36dp for author avatars, and imageSize is 70dp for cover thumbnails, both
        // in pixels.
        imageSize = DisplayUtil.dpToPx(context, 70f);
    }

    private final LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is decided per position, so ListView only passes in a convertView from a
        // row of the same type. Its cached holder therefore has the fields the matching branch
        // below needs.
        int itemViewType = getItemViewType(position);
        final FriendNews item = getItem(position);
        FeedViewHolder holder;
        if (convertView == null) {
            holder = new FeedViewHolder();
            //根据不同类型showView
            switch (itemViewType) {
                // Praise rows have a title view but no comment view. Comment rows add commentView.
                // Attention rows have targetNameView and no titleView. Each filling branch below
                // touches only the fields its own layout set.
                case TYPE_PRAISE:
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_praise, null);
                    holder.dateView = (TextView) convertView.findViewById(R.id.date_text);
                    holder.nameView = (TextView) convertView.findViewById(R.id.ffrom_user_name);
                    holder.picView = (RoundedImageView) convertView.findViewById(R.id.m_pic);
                    holder.contentView = (TextView) convertView.findViewById(R.id.f_content);
                    holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
                    holder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
                    break;
                case TYPE_COMMENT:
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_comment, null);
                    holder.dateView = (TextView) convertView.findViewById(R.id.date_text);
                    holder.nameView = (TextView) convertView.findViewById(R.id.ffrom_user_name);
                    holder.contentView = (TextView) convertView.findViewById(R.id.f_content);
                    holder.commentView = (TextView) convertView.findViewById(R.id.comment_txt);
                    holder.picView = (RoundedImageView) convertView.findViewById(R.id.m_pic);
                    holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
                    holder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
                    break;
                case TYPE_ATTENTION:
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_attention, null);
                    holder.dateView = (TextView) convertView.findViewById(R.id.date_text);
                    holder.nameView = (TextView) convertView.findViewById(R.id.ffrom_user_name);
                    holder.avatar = (CircularImageView) convertView.findViewById(R.id.muser_icon);
                    holder.picView = (RoundedImageView) convertView.findViewById(R.id.m_pic);
                    holder.targetNameView = (TextView) convertView.findViewById(R.id.fto_user_name);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }
        //设置时间
        String timeText;
        long dateLine = com.calvovio.util.TimeUtil.currentTime();
        timeText = com.calvovio.util.TimeUtil.formatElapsed(item.createDate, dateLine);
        // Elapsed text gets 前 appended. When formatElapsed yields null or empty, the calendar date
        // is formatted with a pattern that itself ends in 前.
        if (timeText == null || timeText.equals("")) {
            timeText = DateUtil.format(item.createDate, "yyyy-MM-dd前");
            holder.dateView.setText(timeText);
        } else {
            holder.dateView.setText(timeText + "前");
        }

        //设置头像
        ImageFile imageFile = new ImageFile(
                new File(StorageDirs.getPrimaryDir(), item.user.cacheKey));
        // The author's avatar is cached under user.cacheKey in the primary directory, sized square
        // to avatarSize and stored as JPEG. Each type branch issues the actual load.
        imageFile.setSize(avatarSize, avatarSize);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(item.user.headUrl);
        imageFile.setLoadingImage(R.drawable.msg_useritem_default_loading);
        final CircularImageView rivIcon = holder.avatar;
        // These two listeners are only defaults. The praise and attention branches replace both,
        // so only comment rows keep FeedAvatarClickListener on the avatar and ImageClickListener
        // on the name.
        holder.avatar.setOnClickListener(new FeedAvatarClickListener(this, item));
        holder.nameView.setOnClickListener(new ImageClickListener(this, rivIcon));
        //按不同类型填充数据
        switch (itemViewType) {
            case TYPE_PRAISE:
                // Praise items must be FriendNewsPhoto objects with a non-empty relatedItems list.
                // Only the first related item supplies the cover image and the title.
                final FriendNewsPhoto praiseNews = (FriendNewsPhoto) item;
                activity.getImageFetcher().loadImage(imageFile, holder.avatar);
                // item.user and its nickname must be non-null, since the nickname is trimmed here.
                holder.nameView.setText(item.user.nickname.trim());
                ImageFile Praiseimage = new ImageFile(new File(StorageDirs.getPrimaryDir(),
                        praiseNews.relatedItems.get(0).coverImage.cacheKeyHash));
                Praiseimage.setSize(imageSize, imageSize);
                Praiseimage.setCompressFormat(Bitmap.CompressFormat.JPEG);
                Praiseimage.setUrl(praiseNews.relatedItems.get(0).coverImage.url);
                activity.getImageFetcher().loadImage(Praiseimage, holder.picView);
                Praiseimage.setLoadingImage(R.drawable.msg_item_default_loading);
                // A non-empty title is shown in up to three lines. Otherwise the view is collapsed
                // so a recycled row does not keep an older title.
                if (!TextUtils.isEmpty(praiseNews.relatedItems.get(0).title)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(praiseNews.relatedItems.get(0).title);
                    holder.titleView.setMaxLines(3);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
                // These replace the default name and avatar listeners set before the switch, and
                // the cover image gets its own handler bound to praiseNews.
                holder.nameView.setOnClickListener(new ItemEditClickListener(this, item));
                holder.avatar.setOnClickListener(new ItemDeleteClickListener(this, item));
                holder.picView.setOnClickListener(new ItemSelectClickListener(this, praiseNews));
                break;
            case TYPE_COMMENT:
                final FriendNews commengNews = item;
                // Comment items are cast to FriendNewsImage. The cover image, comment and title
                // all come from relatedItems.get(0), which must exist.
                FriendNewsImage news = (FriendNewsImage) commengNews;
                activity.getImageFetcher().loadImage(imageFile, holder.avatar);
                ImageFile commnetImage = new ImageFile(new File(StorageDirs.getPrimaryDir(),
                        news.relatedItems.get(0).coverImage.cacheKeyHash));
                commnetImage.setSize(imageSize, imageSize);
                commnetImage.setCompressFormat(Bitmap.CompressFormat.JPEG);
                commnetImage.setUrl(news.relatedItems.get(0).coverImage.url);
                activity.getImageFetcher().loadImage(commnetImage, holder.picView);
                commnetImage.setLoadingImage(R.drawable.msg_item_default_loading);
                holder.nameView.setText(item.user.nickname.trim());
                // The comment is copied into a SpannableString so EmojiUtil.replaceEmoji can
                // attach spans before display. An empty comment hides the view instead.
                if (!(TextUtils.isEmpty(news.relatedItems.get(0).comment))) {
                    SpannableString spannableString = new SpannableString(news.relatedItems.get(0).comment);
                    EmojiUtil.replaceEmoji(spannableString);
                    holder.commentView.setVisibility(View.VISIBLE);
                    holder.commentView.setText(spannableString);
                } else {
                    holder.commentView.setVisibility(View.GONE);
                }
                if (!(TextUtils.isEmpty(news.relatedItems.get(0).title))) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(news.relatedItems.get(0).title);
                    holder.titleView.setMaxLines(3);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
                holder.picView.setOnClickListener(new ItemDefaultClickListener(this, news));
                // Logs the cover URL of every bound comment row under the tag "mymsg".
                Log.i("mymsg", "评论  " + news.relatedItems.get(0).coverImage.url);
                break;
            case TYPE_ATTENTION:
                //follow
                final FriendNewsFollow followNews = (FriendNewsFollow) item;
                // Attention items are FriendNewsFollow objects, and the followed user is
                // complexUsers.get(0). That user's trimmed nickname is written only when it is
                // non-empty and the layout provided targetNameView.
                activity.getImageFetcher().loadImage(imageFile, holder.avatar);
                if ((!TextUtils.isEmpty(followNews.complexUsers.get(0).nickname)) && (holder.targetNameView != null)) {
                    holder.targetNameView.setText(followNews.complexUsers.get(0).nickname.trim());
                }
                holder.nameView.setText(item.user.nickname.trim());
                // Name, target name and avatar all get attention-specific handlers, replacing the
                // defaults set before the switch.
                holder.nameView.setOnClickListener(new ItemDetailClickListener(this, item));
                holder.targetNameView.setOnClickListener(new OrderDetailClickListener(this, followNews));
                holder.avatar.setOnClickListener(new ItemShareClickListener(this, item));
                break;
        }
        return convertView;
    }

    /**
     * Opens OtherUserCenterFragment for the given user, using the same "bundle-key" convention as
     * the click listeners.
     */
    final void openDetail(User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle-key", user);
        OtherUserCenterFragment.show(activity, bundle);
    }

    public static class FeedViewHolder {
        public CircularImageView avatar;
        public RoundedImageView picView;
        public TextView dateView;
        public TextView nameView;
        public TextView contentView;
        public TextView commentView;
        public TextView targetNameView;
        public TextView titleView;
    }

    @Override
    public int getItemViewType(int position) {
        FriendNews item = getItem(position);
        // Returns the type stored on the item itself. For example, an entry whose type is 1 gets
        // the comment layout and the comment branch.
        return item.type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Builds the URL by appending "?id=" and fid to commentsUrl(), with fid added as given. For
     * example, fid "42" gives commentsUrl() + "?id=42". The response goes to an AddressLoadHandler
     * built with this adapter and the position.
     */
    final void loadComments(String fid, final int position) {
        String url = ApiUrls.commentsUrl();
        StringBuilder builder = new StringBuilder(url);
        builder.append("?id=").append(fid);
        activity.getHttpClient().get(activity, builder.toString(),
                new AddressLoadHandler(this, position));
    }

}
