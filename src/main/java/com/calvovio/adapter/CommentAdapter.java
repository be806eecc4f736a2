/*
 * Binds a list of Comment objects to rows that show an avatar, a nickname, emoji-rendered content,
 * an optional reply-to name and a time text. Avatar loading is handed to the CommentListener set
 * through setListener. Taps go through small listener classes: a row tap forwards to the
 * listener's onItemClick, and a tap on the avatar or the reply name opens a user center fragment
 * on the MainActivity the adapter was built with. The constructor requires the context to be a
 * MainActivity, because it casts it.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Comment;
import com.calvovio.util.EmojiUtil;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends ArrayAdapter<Comment> {
    /**
     * Callbacks supplied by the hosting screen. CommentClickListener4 invokes onItemClick, and
     * getView invokes loadImage once for every row it binds.
     */
    public interface CommentListener {
        void onItemClick(Comment comment);

        void loadImage(ImageFile imageFile, RecyclingImageView avatar);
    }

    /**
     * Kept so the click listeners can open fragments through it.
     */
    final MainActivity activity;
    /**
     * Square avatar edge in pixels, converted from 36dp in the constructor.
     */
    protected int avatarSize = 0;

    /**
     * CommentClickListener4 reads this when a tap happens, so a listener set after rows are bound
     * still receives clicks. While it is null, avatars are not requested and row clicks do
     * nothing.
     */
    CommentListener listener;

    public CommentAdapter(Context context, int textViewResourceId, List<Comment> objects) {
        super(context, textViewResourceId, objects);
        // Creating the adapter with any context other than a MainActivity throws
        // ClassCastException here.
        activity = (MainActivity) context;
        avatarSize = DisplayUtil.dpToPx(context, 36f);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    private final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment item = getItem(position);
        ViewHolder holder;
        // New rows are inflated and their child views are cached in a ViewHolder stored as the
        // view's tag. Recycled rows read the holder back instead of searching for the views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fg_comment_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (CircularImageView) convertView
                    .findViewById(R.id.cm_img);
            holder.timeView = (TextView) convertView.findViewById(R.id.cm_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.cm_name);
            holder.replyView = (TextView) convertView.findViewById(R.id.cm_replay);
            holder.replyNameView = (TextView) convertView.findViewById(R.id.cm_replayed_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.cm_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar cache file lives in the primary storage directory, named by the comment's
        // cacheKeyHash. The request is sized square to avatarSize, stored as JPEG and downloaded
        // from headUrl.
        ImageFile imageFile = new ImageFile(
                new File(StorageDirs.getPrimaryDir(), item.cacheKeyHash));
        imageFile.setSize(avatarSize, avatarSize);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(item.headUrl);
        // Without a listener, no avatar is requested for this row.
        if (listener != null) {
            listener.loadImage(imageFile, holder.avatar);
        }
        // Both reply views are hidden first because a recycled row may still show the reply of the
        // comment it held before. They become visible again only when replyUser is set.
        holder.replyView.setVisibility(View.GONE);
        holder.replyNameView.setVisibility(View.GONE);
        holder.nameView.setText(item.nickname);
        holder.contentView.setText(item.content);
        // The content text is set before showEmoji so the emoji pass works on this comment's text.
        EmojiUtil.showEmoji(holder.contentView);
        if (item.replyUser != null) {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyView.setText("回复");
            holder.replyNameView.setVisibility(View.VISIBLE);
            // The replied-to name is shown as "name : ", and tapping it opens that user's center
            // through ReplyClickListener.
            holder.replyNameView.setText(item.replyUser.nickname + " : ");
            holder.replyNameView.setOnClickListener(new ReplyClickListener(this, item));
        }
        long dateLine = com.calvovio.util.TimeUtil.currentTime();
        String timeText = com.calvovio.util.TimeUtil.formatElapsed(item.createDate, dateLine);
        // formatElapsed builds the time text from createDate and the current time. A null or empty
        // result falls back to the calendar date as yyyy-MM-dd, and both branches append 前.
        if (timeText == null || timeText.equals("")) {
            timeText = DateUtil.format(item.createDate, "yyyy-MM-dd");
            holder.timeView.setText(timeText + "前");
        } else {
            holder.timeView.setText(timeText + "前");
        }
        // Listeners are created on every bind so they capture the current item rather than the one
        // the recycled row showed before.
        convertView.setOnClickListener(new CommentClickListener4(this, item));
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, item));
        return convertView;
    }

    public static class ViewHolder {
        private CircularImageView avatar;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView replyView;
        private TextView replyNameView;
    }
}
