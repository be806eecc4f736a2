/*
 * Binds a user's uploads to cards showing a cover, description, comment count and praise count
 * with icon. Image height follows the cover's aspect ratio, or equals the width in checkable mode.
 * Loading the image and opening, comment and praise actions go through the optional
 * ItemActionListener. Without it the image is never loaded and the card itself is not clickable.
 * Click listeners are created on every bind and capture that bind's position and item.
 * updatePraise sets the praise text color on bind and, when asked, moves the count and icon after
 * a toggle.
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
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class ProfileUploadAdapter extends ArrayAdapter<Atlas2> {

    /**
     * The context must be a MainActivity because of the cast; the click listeners and handlers use
     * it for the HTTP client, the current user and resources.
     */
    final MainActivity activity;
    /**
     * The same list given to super, so getItem(position) and items.get(position) return the same
     * element.
     */
    private ArrayList<Atlas2> items;
    private final LayoutInflater inflater;

    /**
     * When true, images are shown as squares instead of following the cover's aspect ratio.
     */
    private boolean checkable = false;

    /**
     * Package-private so the click listener classes can call it directly.
     */
    ItemActionListener listener;
    private int itemWidth;


    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public ProfileUploadAdapter(Context context, int textViewResourceId, ArrayList<Atlas2> ss) {
        super(context, textViewResourceId, ss);
        this.activity = (MainActivity) context;
        // First sizing from half the screen width; getView later sets the image width again on
        // every bind.
        this.itemWidth = activity.getScreenWidth() / 2;
        this.items = ss;
        inflater =
                (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean getCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Atlas2 b = items.get(position);

        final ArrayList<ImageInfo> images = b.covers;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.usercenter_upload_item, parent, false);
            holder = new ViewHolder();
            holder.description = (TextView) view.findViewById(R.id.img_desc);
            holder.praiseCount = (TextView) view.findViewById(R.id.tvpraise);
            holder.praiseIcon = (ImageView) view.findViewById(R.id.tvpraiseimg);
            holder.praiseLayout = (RelativeLayout) view.findViewById(R.id.tvpraiselayout);
            holder.commentCount = (TextView) view.findViewById(R.id.tvcomment);
            holder.image = (RecyclingImageView) view.findViewById(R.id.showImg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            holder.image.setLayoutParams(params);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TextView praiseCount = holder.praiseCount;
        final ImageView praiseIcon = holder.praiseIcon;

        if (holder.commentCount != null) {
            // String concatenation turns the number into text.
            holder.commentCount.setText(b.commentNum + "");
        }

        if (holder.description != null && !TextUtils.isEmpty(b.content)) {
            holder.description.setText(b.content);
        } else {
            holder.description.setText("我是天裁，你是谁");
        }

        holder.image.setOnClickListener(new ImageClickListener3(this, position));

        holder.commentCount.setOnClickListener(new CommentClickListener3(this, position, holder));

        praiseCount.setText(" " + b.praiseNum);

        updatePraise(b, praiseCount, praiseIcon, false);
        praiseCount.setOnClickListener(new PraiseClickListener3(this, holder, position, b, praiseCount, praiseIcon));

        // 根据屏幕宽度, 图片宽度和图片比例设置显示宽高
        int viewItemWidth = (activity.getScreenWidth() - DisplayUtil.dpToPx(activity, 26.0F)) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Reads the first cover, so covers must have at least one entry.
        float scala = (float) viewItemWidth / b.covers.get(0).width;

        int viewItemHeight = (int) (b.covers.get(0).height * scala);
        params.width = viewItemWidth;

        if (!getCheckable()) {
            params.height = viewItemHeight;
        } else {
            params.height = viewItemWidth;
        }

        holder.image.setLayoutParams(params);

        // 加载图片
        ImageInfo imageInfo = images.get(0).thumb;
        // The local cache file lives in the primary storage dir and is named by the thumb's
        // cacheKeyHash; the url is where the loader fetches it.
        ImageFile imageFile =
                new ImageFile(new File(StorageDirs.getPrimaryDir(), imageInfo.cacheKeyHash));
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(imageInfo.url);
        imageFile.setSize(viewItemWidth, viewItemHeight);
        imageFile.setLoadingImage(R.drawable.msg_item_default_loading);

        // 显示图片
        if (listener != null) {
            // The adapter does not load the image itself; this callback does.
            listener.onImageReady(imageFile, holder.image);
        }

        // 打开项目详情
        if (listener != null) {
            view.setOnClickListener(new ItemOpenClickListener2(this, position, b));
        }

        return view;
    }

    /**
     * Expects isLike to be toggled already by the caller. With update false it only sets the text
     * color, as on bind. With update true it also moves praiseNum one step toward the new state,
     * e.g. 5 becoming liked gives 6, and swaps the icon.
     */
    public void updatePraise(Atlas2 b, TextView praiseCount, ImageView praiseIcon, boolean update) {

        if (b.isLike) {
            resetPraisedColor(praiseCount);

            if (update) {
                b.praiseNum += 1;
                praiseCount.setText(" " + b.praiseNum);
                praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
                praiseIcon.setImageResource(R.drawable.home_item_like_selected);
            }
        } else {
            setPraisedColor(praiseCount);

            if (update) {
                b.praiseNum -= 1;
                praiseCount.setText(" " + b.praiseNum);
                praiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
                praiseIcon.setImageResource(R.drawable.home_item_like_normal);
            }
        }
    }

    private void setPraisedColor(TextView tvPraiseCount) {
        tvPraiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
    }

    private void resetPraisedColor(TextView tvPraiseCount) {
        tvPraiseCount.setTextColor(activity.getResources().getColor(R.color.home_item_praise));
    }


    /**
     * The package-private fields are read by the click listeners in this package.
     */
    public static class ViewHolder {
        private TextView description;
        TextView praiseCount;
        private ImageView praiseIcon;
        RelativeLayout praiseLayout;
        TextView commentCount;
        private RecyclingImageView image;
    }

    /**
     * Supplied by the screen that hosts the list; it is called for image display, opening, comment
     * taps and praise taps.
     */
    public interface ItemActionListener {
        void onImageReady(ImageFile imageFile, RecyclingImageView image2);

        void onItemClick(int position, Atlas2 b);

        void onCommentClick(int position, Atlas2 b, TextView tvCommentCount);

        void onPraiseClick(int position, Atlas2 b, TextView tvPraiseCount);
    }
}
