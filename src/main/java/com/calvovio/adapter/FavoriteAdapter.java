/*
 * Binds a list of User objects to favourites rows with an avatar, a nickname, content text and a
 * follow toggle icon. updateFollowState chooses the icon's image and click listener from the
 * user's attention flag. A followed user gets FollowClickListener3, which posts to the
 * cancel-attention URL, and an unfollowed user gets UnfollowClickListener3, which posts to the
 * add-attention URL. Their callbacks flip attention and call updateFollowState again, so the icon
 * swaps only after the server request succeeds. Avatar loading is delegated to the
 * ImageLoadCallback, and avatar taps open the user center.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteAdapter extends ArrayAdapter<User> {
    /**
     * Supplied by the host to load the avatar into the row's image view. When it is set, it is
     * called once for every row getView binds.
     */
    public interface ImageLoadCallback {
        void loadImage(ImageFile imageFile, CircularImageView avatar);
    }

    final MainActivity activity;
    protected int avatarSize = 0;

    private ImageLoadCallback listener;

    public FavoriteAdapter(Context context, int textViewResourceId, List<User> objects) {
        super(context, textViewResourceId, objects);
        // Requires a MainActivity context. The listeners later use the activity for the keyboard,
        // the HTTP client and fragment navigation.
        activity = (MainActivity) context;
        // Square avatar edge in pixels, converted from 60dp.
        avatarSize = DisplayUtil.dpToPx(context, 60f);
    }

    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    private final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fg_fav_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (CircularImageView) convertView
                    .findViewById(R.id.fuser_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.cm_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.cm_content);
            holder.followView = (ImageView) convertView.findViewById(R.id.follower);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is cached in the primary directory under the user's cacheKey, sized square to
        // avatarSize, stored as JPEG and fetched from headUrl.
        ImageFile imageFile = new ImageFile(
                new File(StorageDirs.getPrimaryDir(), item.cacheKey));
        imageFile.setSize(avatarSize, avatarSize);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(item.headUrl);
        if (listener != null) {
            listener.loadImage(imageFile, holder.avatar);
        }
        holder.nameView.setText(item.nickname);
        holder.contentView.setText(item.content);
        convertView.setOnClickListener(new FavoriteItemClickListener(this));
        // This listener captures the position, not the User, so at click time it looks up whatever
        // item sits at that position.
        holder.avatar.setOnClickListener(new FavoriteOpenListener(this, position));
        // The follow state is re-applied on every bind because a recycled row's icon still carries
        // the previous user's image and listener.
        if (item.attention) {
            updateFollowState(holder.followView, true, position);
        } else {
            updateFollowState(holder.followView, false, position);
        }
        return convertView;
    }

    /**
     * Hides the soft keyboard only when some view in the activity holds focus, using that view's
     * window token. With no focused view it does nothing.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sets the icon and its listener together so the next tap sends the opposite request. When
     * attention is true, it shows the selected image and a tap cancels; when false, it shows the
     * normal image and a tap adds. The success callbacks call this again with the flipped value.
     */
    final void updateFollowState(ImageView followIcon, boolean attention, int position) {
        if (attention) {
            followIcon.setImageResource(R.drawable.home_item_attention_selected);
            followIcon.setOnClickListener(new FollowClickListener3(this, position, followIcon));
        } else {
            followIcon.setImageResource(R.drawable.home_item_attention_normal);
            followIcon.setOnClickListener(new UnfollowClickListener3(this, position, followIcon));
        }
    }


    public static class ViewHolder {
        private CircularImageView avatar;
        private TextView nameView;
        private TextView contentView;
        private ImageView followView;
    }
}
