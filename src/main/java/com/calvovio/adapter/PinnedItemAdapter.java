/*
 * Binds a list of Atlas2 posts into a sectioned list where each post is one section holding
 * exactly one child row, and the section header is inflated with its content hidden. getChildView
 * inflates or recycles a row and builds a cover image box whose layout class is picked at random
 * from the array matching the cover count. It then fills text, price, liked-user avatars, tags,
 * links, follow state and the author avatar. Like and collect taps flip flags on the shared Atlas2
 * objects and update the row before posting to the API, and ItemListener callbacks let the host
 * load images and react to each change.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Label;
import com.calvovio.model.Link;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.FlowLayout;
import com.calvovio.view.ui.imagebox.FiveImageBoxView1;
import com.calvovio.view.ui.imagebox.FiveImageBoxView10;
import com.calvovio.view.ui.imagebox.FiveImageBoxView2;
import com.calvovio.view.ui.imagebox.FiveImageBoxView6;
import com.calvovio.view.ui.imagebox.FiveImageBoxView7;
import com.calvovio.view.ui.imagebox.FiveImageBoxView8;
import com.calvovio.view.ui.imagebox.FourImageBoxView1;
import com.calvovio.view.ui.imagebox.FourImageBoxView2;
import com.calvovio.view.ui.imagebox.FourImageBoxView5;
import com.calvovio.view.ui.imagebox.FourImageBoxView6;
import com.calvovio.view.ui.imagebox.FourImageBoxView7;
import com.calvovio.view.ui.imagebox.FourImageBoxView8;
import com.calvovio.view.ui.imagebox.FourImageBoxView9;
import com.calvovio.view.ui.imagebox.ImageBox;
import com.calvovio.view.ui.imagebox.OneImageBoxView1;
import com.calvovio.view.ui.imagebox.SixImageBoxView1;
import com.calvovio.view.ui.imagebox.SixImageBoxView2;
import com.calvovio.view.ui.imagebox.SixImageBoxView3;
import com.calvovio.view.ui.imagebox.SixImageBoxView4;
import com.calvovio.view.ui.imagebox.SixImageBoxView9;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView1;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView2;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView6;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView7;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView8;
import com.calvovio.view.ui.imagebox.TwoImageBoxView1;
import com.hike.libary.core.ScreenInfo;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Items are held by reference, so state changed by the toggles is seen on the next bind of the
 * same position.
 */
public class PinnedItemAdapter extends SectionedAdapter {

    /**
     * Host callbacks: onImageBound receives each avatar ImageFile with its target view,
     * onFollowBound follows every follow-icon refresh, and onLikeChanged and onCollectChanged fire
     * right after the local change and the request is issued.
     */
    public static interface ItemListener {

        void onItemClick(int groupId, Atlas2 item);

        void onFollowBound(int groupId, Atlas2 item, ImageView imageView);

        void onPraiseBound(int groupId, Atlas2 item, TextView textView);

        void onImageBound(ImageFile imageFile, RecyclingImageView imageView);

        void onCommentChanged(int groupId, Atlas2 item, TextView textView);

        void onLikeChanged(int groupId, Atlas2 item, TextView textView);

        void onCollectChanged(int groupId, Atlas2 item, TextView textView);

    }

    private final LayoutInflater inflater;
    /**
     * The same list object passed to the constructor; getCachedItemCount reads it by group index
     * and the toggle methods change its elements in place.
     */
    private List<Atlas2> items;
    /**
     * Set from the constructor's Context cast; supplies the HTTP client, image loader, screen
     * width, resources and cascade path.
     */
    final MainActivity activity;
    ItemListener listener;
    /**
     * View-type ids equal cover count minus one, as computed by getChildViewType; getChildView
     * maps them back to 1 to 6 images.
     */
    public static final int TYPE_1_IMAGE = 0;
    public static final int TYPE_2_IMAGES = 1;
    public static final int TYPE_3_IMAGES = 2;
    public static final int TYPE_4_IMAGES = 3;
    public static final int TYPE_5_IMAGES = 4;
    public static final int TYPE_6_IMAGES = 5;

    /**
     * Returned by getHeaderViewTypeCount; matches the six TYPE_ constants 0 to 5.
     */
    public static final int VIEW_TYPE_COUNT = 6;

    /**
     * Author avatar size in pixels, 36dp converted in the constructor; fillLikedUsers uses its own
     * local size instead.
     */
    protected int avatarSize = 0;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Per-row view cache stored as the row's tag, so a recycled row skips findViewById and keeps
     * the image box it was built with.
     */
    public static class ItemHolder {
        private FlowLayout likedUsers;
        private FlowLayout tags;
        private FlowLayout urlTags;
        private TextView description;
        private TextView collectCount;
        TextView commentCount;
        private TextView likeCount;
        private TextView price;
        private RelativeLayout commentLayout;
        TextView buyButton;

        private LinearLayout vipLayout;
        private TextView vipText;
        LinearLayout shopLayout;

        FrameLayout container;
        private TextView userDesc;
        private ImageBox imageBox;
        private ImageView followIcon;
        private CircularImageView userAvatar;
        private ImageView badge;

        /**
         * Also adds the box's view to container, so container must be set first; each call adds
         * another child.
         */
        public void setImageBox(ImageBox imageBox) {
            this.imageBox = imageBox;
            this.container.addView(imageBox.getView());
        }
    }

    public static boolean sInitialized = false;
    public static Handler sHandler = new FeedMessageHandler();

    /**
     * Header view cache; getSectionView hides all three views right after finding them.
     */
    public static class HeadHolder {
        private CircularImageView avatar;
        private TextView desc;
        private TextView followerText;
    }

    // image box layouts, picked at random by number of images
    private Class<?>[] twoImageViews = new Class<?>[]{
            TwoImageBoxView1.class
    };

    private Class<?>[] threeImageViews = new Class<?>[]{
            ThreeImageBoxView1.class,
            ThreeImageBoxView2.class,
            ThreeImageBoxView6.class,
            ThreeImageBoxView7.class,
            ThreeImageBoxView8.class
    };

    private Class<?>[] fourImageViews = new Class<?>[]{
            FourImageBoxView1.class,
            FourImageBoxView2.class,
            FourImageBoxView5.class,
            FourImageBoxView6.class,
            FourImageBoxView7.class,
            FourImageBoxView8.class,
            FourImageBoxView9.class
    };

    private Class<?>[] fiveImageViews = new Class<?>[]{
            FiveImageBoxView1.class,
            FiveImageBoxView2.class,
            FiveImageBoxView6.class,
            FiveImageBoxView7.class,
            FiveImageBoxView8.class,
            FiveImageBoxView10.class
    };

    private Class<?>[] sixImageViews = new Class<?>[]{
            SixImageBoxView1.class,
            SixImageBoxView2.class,
            SixImageBoxView3.class,
            SixImageBoxView4.class,
            SixImageBoxView9.class
    };

    private int mode;
    Context context;

    /**
     * context must be a MainActivity because it is cast directly; any other Context throws
     * ClassCastException. avatarSize is 36dp in pixels, e.g. 108 at a density of 3.
     */
    @SuppressWarnings("deprecation")
    public PinnedItemAdapter(Context context, List<Atlas2> items, int mode) {
        super();
        activity = (MainActivity) context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.avatarSize = DisplayUtil.dip2px(context, 36.0F);

        this.items = items;
        this.mode = mode;
        this.context = context;
    }

    /**
     * Optimistic like toggle: it updates the cached liked-users list, flips isLike and changes the
     * count before the request is sent. The CollectToggleHandler (the like reply's handler) is given
     * what it needs to react to the server result. Nothing happens when user is null.
     */
    final void toggleLike(final int groupId, final User user, final Atlas2 item,
                                        final ItemHolder holder, final TextView likeView) {
        if (user != null) {
            // Already liked: this tap is an unlike, so the user is taken out of the cached
            // liked-users list.
            if (item.isLike) {
                if (getCachedItemCount(groupId).likePeople.contains(user)) {
                    getCachedItemCount(groupId).likePeople.remove(user);
                }
            } else {
                // Not yet liked: the user goes to the front of the list, moved there if already
                // present or inserted otherwise, so the avatar row shows them first.
                List<User> temp = new ArrayList<User>();
                temp.add(user);
                if (getCachedItemCount(groupId).likePeople.contains(user)) {
                    getCachedItemCount(groupId).likePeople
                            .add(
                                    0,
                                    getCachedItemCount(groupId).likePeople
                                            .remove(temp.indexOf(user)));
                } else {
                    getCachedItemCount(groupId).likePeople.add(0, user);
                }
            }
            // Avatars are rebuilt from the cached item before the flag flips, using the list just
            // edited.
            fillLikedUsers(holder, holder.likedUsers, getCachedItemCount(groupId), true);

            // The flag flips before updateLikeView, which reads it to choose the style and the +1
            // or -1; e.g. isLike false with praiseNum 10 becomes true and 11.
            item.isLike = !item.isLike;
            updateLikeView(item, likeView, true);

            RequestParams params = new RequestParams();
            params.put("atlasId", item.id);
            params.put("userId", user.id);

            // The endpoint follows the new state: now liked posts to like(), now unliked posts to
            // unlike().
            String likeUrl = ApiUrls.like();
            if (!item.isLike) {
                likeUrl = ApiUrls.unlike();
            }
            activity.getHttpClient().post(
                    activity,
                    likeUrl,
                    params,
                    new CollectToggleHandler(this, item, likeView, groupId, user, holder)
            );
            // The listener gets the cached item, already updated, and the like count view.
            if (listener != null) {
                listener.onLikeChanged(groupId, getCachedItemCount(groupId), holder.likeCount);
            }
        }
    }

    /**
     * Same optimistic pattern as toggleLike for collections: the flag is flipped and the view
     * restyled first, then collect() or uncollect() is posted according to the new flag. No count
     * changes and no user list is touched. Does nothing when user is null.
     */
    final void toggleCollect(final int groupId, final User user,
                                       final Atlas2 item,
                                       final ItemHolder holder, final TextView collectView) {
        if (user != null) {
            item.isCollect = !item.isCollect;
            updateCollectionView(item, collectView, true);

            RequestParams params = new RequestParams();
            params.put("atlasId", item.id);
            params.put("userId", user.id);

            String collectUrl = ApiUrls.collect();
            if (!item.isCollect) {
                collectUrl = ApiUrls.uncollect();
            }

            // The reply handler receives the adapter, item, view, group index, user and holder.
            activity.getHttpClient().post(activity, collectUrl, params,
                    new PraiseToggleHandler(this, item, collectView, groupId, user, holder)
            );
            if (listener != null) {
                listener.onCollectChanged(groupId, getCachedItemCount(groupId), holder.collectCount);
            }

        }
    }

    /**
     * Caches the row's views in the holder; the tag row starts out GONE.
     */
    private void bindViews(View view, ItemHolder holder, int groupId) {
        holder.commentCount = (TextView) view.findViewById(R.id.tvcomment);
        holder.likeCount = (TextView) view.findViewById(R.id.tvpraise);
        holder.description = (TextView) view.findViewById(R.id.tv_desc);
        holder.collectCount = (TextView) view.findViewById(R.id.tvcollection);
        holder.badge = (ImageView) view.findViewById(R.id.textView2);
        holder.vipLayout = (LinearLayout) view.findViewById(R.id.hibvip_layout);
        holder.price = (TextView) view.findViewById(R.id.tv_price);
        holder.commentLayout = (RelativeLayout) view.findViewById(R.id.tvcommentlayout);
        holder.likedUsers = (FlowLayout) view.findViewById(R.id.likeduser);
        holder.tags = (FlowLayout) view.findViewById(R.id.home_item_tags);
        holder.tags.setVisibility(View.GONE);
        holder.urlTags = (FlowLayout) view.findViewById(R.id.home_item_url);
        holder.vipText = (TextView) view.findViewById(R.id.tvvip_text);
        holder.buyButton = (TextView) view.findViewById(R.id.tvshop);
        holder.shopLayout = (LinearLayout) view.findViewById(R.id.tvshoplayout);
    }

    /**
     * Fills one row's text and buttons from item and attaches click listeners that carry the
     * adapter, group index and holder; getChildView calls it after the image box is bound.
     */
    private void bindItem(final ItemHolder holder, final Atlas2 item, final int groupId) {
        // The video badge shows only when the item has a non-empty video value; its listener opens
        // the player with that value.
        if (holder.badge != null && !TextUtils.isEmpty(item.video)) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.badge.setOnClickListener(new VideoClickListener(this, item));

        // A non-zero price shows bold price text with the buy-now label, e.g. price 25 renders as
        // "￥ 25"; zero hides the price and collect count and switches the button to the share
        // label and ShareClickListener.
        if (item.price != 0) {
            holder.buyButton.setText("立即购买");
            holder.price.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.price.setText("￥ " + item.price);
            holder.shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop);
            holder.price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.buyButton.setOnClickListener(
                    new BuyClickListener(this, holder, item)
            );
        } else {
            holder.price.setVisibility(View.GONE);
            holder.collectCount.setVisibility(View.GONE);
            holder.buyButton.setText("立即分享");
            holder.shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop);
            holder.buyButton.setOnClickListener(
                    new ShareClickListener(this, holder, item)
            );

        }


        // Renders the item's likePeople as at most nine avatars plus a more button.
        if (holder.likedUsers != null) {
            fillLikedUsers(holder, holder.likedUsers, item, true);
        }

        // Comment count text is the raw commentNum, e.g. 0 shows "0".
        if (holder.commentCount != null) {
            holder.commentCount.setText(""
                    + item.commentNum);
        }

        holder.commentCount.setOnClickListener(
                new ItemOpenClickListener(this, groupId, holder)
        );

        holder.commentLayout.setOnClickListener(
                new ItemSelectClickListener2(this, groupId, holder)
        );

        // With no title the content is shown, limited to three lines; otherwise the title replaces
        // it.
        if (TextUtils.isEmpty(item.title)) {
            holder.description.setMaxLines(3);
            if (holder.description.getMaxLines() > 3) {
                holder.description.setText(item.content + "...");
            } else {
                holder.description.setText(item.content);
            }
        } else {
            holder.description.setText(item.title);
        }

        final TextView likeView = holder.likeCount;
        final TextView collectView = holder.collectCount;

        // Bind passes false, so styles are refreshed without changing praiseNum; only the toggle
        // path passes true.
        likeView.setText(" " + item.praiseNum);
        updateLikeView(item, likeView, false);
        updateCollectionView(item, collectView, false);

        // Collect and like listeners are given the group index, item, holder and the view they sit
        // on.
        collectView.setOnClickListener(
                new SubscribeClickListener(this, groupId, item, holder, collectView)
        );

        likeView.setOnClickListener(
                new PurchaseClickListener(this, groupId, item, holder, likeView)
        );

        // A tap on the image container area goes to PositionClickListener with the group index.
        holder.container.setOnClickListener(
                new PositionClickListener(this, groupId)
        );
	}

    /**
     * Renders up to nine liked-user avatars into likedUsers, reusing existing child views by index
     * and trimming extra ones, then appends a more button when the list had nine or more. Works on
     * a copy of likePeople, so trimming never changes the item. Visibility is toggled on
     * itemHolder.likedUsers, not on the argument. Returns likedUsers, or null when it is null.
     */
    public View fillLikedUsers(final ItemHolder itemHolder, FlowLayout likedUsers, final Atlas2 item,
                                             boolean fill) {
        List<User> users = new ArrayList<User>(item.likePeople);

        if (likedUsers == null || users == null) {
            return null;
        }

        if (users.size() > 0) {
            itemHolder.likedUsers.setVisibility(View.VISIBLE);
        } else {
            itemHolder.likedUsers.setVisibility(View.GONE);
        }

        int margin = DisplayUtil.dip2px(activity, 15.0F);
        // This local size shadows the field: a tenth of the screen width minus half of 15dp, e.g.
        // 1080px wide at density 3 gives 108 - 22 = 86 pixels.
        int avatarSize = activity.getScreenWidth() / 10 - margin / 2;
        boolean more = false;
        // show at most nine liked users, plus a "more" button
        while (users.size() > 9) {
            more = true;
            users.remove(users.size() - 1);
        }
        // Exactly nine also shows the more button: 12 users trims to 9 with more, 9 stays 9 with
        // more, 8 shows 8 and no button.
        if (users.size() == 9) {
            more = true;
        }

        final int cnt = users.size();

        // Drops children past the avatar count, including any more button from an earlier bind, so
        // reused indexes below cnt hold avatars.
        while (likedUsers.getChildCount() > cnt) {
            likedUsers.removeViewAt(likedUsers.getChildCount() - 1);
        }

        for (int i = 0; i < cnt; i++) {
            final User user = users.get(i);
            CircularImageView likedUser = null;
            View view = likedUsers.getChildAt(i);
            // A new avatar is inflated only when that index has no child yet, with a square
            // avatarSize by avatarSize layout.
            if (view == null) {
                likedUser = (CircularImageView) inflater.inflate(R.layout.liked_user, null);
                likedUser.setLayoutParams(new FlowLayout.LayoutParams(avatarSize, avatarSize));

                likedUsers.addView(likedUser);
            } else {
                likedUser = (CircularImageView) view;
            }

            likedUser.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each avatar is cached as a JPEG under the primary storage dir named by the user's
            // cacheKey, with a default resource id; the bitmap is set from the image loader right
            // away and the listener also receives the file.
            File f = new File(StorageDirs
                    .getPrimaryDir(),
                    user.cacheKey);
            ImageFile imageFile = new ImageFile(f);
            imageFile.setSize(avatarSize, avatarSize);
            imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageFile.setUrl(user.headUrl);
            imageFile
                    .setDefaultResId(R.drawable.home_pinned_default_user_like);

            likedUser.setImageBitmap(activity.getImageLoader()
                    .getBitmap(imageFile));

            if (listener != null) {
                listener.onImageBound(imageFile, likedUser);
            }

            ((CircularImageView) likedUser).setOnClickListener(
                    new UserDetailClickListener(this, user)
            );
        }

        // The more button is a fresh ImageView on each bind; its click goes to
        // OpenPageClickListener with the item.
        if (more) {
            ImageView moreImage = new ImageView(activity);
            moreImage.setImageResource(R.drawable.home_item_user_more);
            moreImage.setLayoutParams(new LinearLayout.LayoutParams(
                    avatarSize, avatarSize));
            moreImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            likedUsers.addView(moreImage);

            moreImage.setOnClickListener(
                    new OpenPageClickListener(this, item)
            );
        }
        return likedUsers;

    }

    /**
     * Rebuilds tagsView from scratch with one inflated TextView per label, text "#" plus the name,
     * e.g. a label named sale shows "#sale"; each tap goes to OpenFragmentClickListener with its
     * label. Returns null if either argument is null; an empty list just clears the view.
     */
    public View fillTags(FlowLayout tagsView, List<Label> tags) {
        if (tagsView == null || tags == null) {
            return null;
        }

        tagsView.removeAllViews();

        for (int i = 0; i < tags.size(); i++) {
            final Label tag = tags.get(i);
            String text = String.format("#%s",
                    tag.name);

            TextView textView = (TextView) inflater.inflate(R.layout.tag_lay, null);
            textView.setText(text);
            tagsView.addView(textView);

            textView.setOnClickListener(
                    new OpenFragmentClickListener(this, tag)
            );

        }
        return tagsView;

    }

    /**
     * Same rebuild as fillTags for links: one fg_label_item layout per Link showing its name, with
     * taps going to OpenWebClickListener. Null arguments return null without clearing.
     */
    public View fillLabels(FlowLayout urlTags, List<Link> tags) {
        if (urlTags == null || tags == null) {
            return null;
        }

        urlTags.removeAllViews();

        for (int i = 0; i < tags.size(); i++) {
            final Link tag = tags.get(i);
            String text = tag.name;

            LinearLayout layout = (LinearLayout) inflater
                    .inflate(R.layout.fg_label_item, null);
            TextView desc = ((TextView) layout.findViewById(R.id.lag_txt));
            desc.setText(text);
            urlTags.addView(layout);

            layout.setOnClickListener(
                    new OpenWebClickListener(this, tag)
            );
        }

        return urlTags;
    }

    /**
     * Restyles the collect view for item.isCollect; updateNumber only reapplies the text color and
     * leaves the count text as is.
     */
    public void updateCollectionView(Atlas2 item, TextView collectView, boolean updateNumber) {
        if (item.isCollect) {
            setCollectedStyle(collectView);
            if (updateNumber) {
                collectView.setTextColor(activity.getResources().getColor(
                        R.color.home_item_praise));
            }
        } else {
            setUncollectedStyle(collectView);

            if (updateNumber) {
                collectView.setTextColor(activity.getResources().getColor(
                        R.color.home_item_praise));
            }
        }
    }

    /**
     * Styles the like view and, when updateNumber is true, moves praiseNum by one toward the
     * current flag and rewrites the text, so it must run once per flip, after the flag changes, or
     * the count drifts.
     */
    public void updateLikeView(Atlas2 item, TextView likeView, boolean updateNumber) {
        if (item.isLike) {
            setLikedStyle(likeView);
            if (updateNumber) {
                item.praiseNum += 1;
                likeView.setText(" " + item.praiseNum);
                likeView.setTextColor(activity.getResources().getColor(
                        R.color.home_item_praise));
            }
        } else {
            setUnlikedStyle(likeView);

            if (updateNumber) {
                item.praiseNum -= 1;
                likeView.setText(" " + item.praiseNum);
                likeView.setTextColor(activity.getResources().getColor(
                        R.color.home_item_praise));
            }
        }
    }

    /**
     * Liked styling: praise color plus the selected like icon at its minimum size, left of the
     * text; setCompoundDrawables draws only with bounds set, which setBounds supplies.
     */
    private void setLikedStyle(TextView textView) {
        textView.setTextColor(activity.getResources().getColor(
                R.color.home_item_praise));
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.home_item_like_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as setLikedStyle, with the selected collection icon.
     */
    private void setCollectedStyle(TextView textView) {
        textView.setTextColor(activity.getResources().getColor(
                R.color.home_item_praise));
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.home_item_collection_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as setLikedStyle, with the normal like icon.
     */
    private void setUnlikedStyle(TextView textView) {
        textView.setTextColor(activity.getResources().getColor(
                R.color.home_item_praise));
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.home_item_like_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as setLikedStyle, with the normal collection icon.
     */
    private void setUncollectedStyle(TextView textView) {
        textView.setTextColor(activity.getResources().getColor(
                R.color.home_item_praise));
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.home_item_collection_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * isUser true shows the selected follow icon with FollowClickListener2, false shows the normal
     * icon with UnfollowClickListener2; the listener then receives the item at groupId.
     */
    void updateFollowButton(ImageView followIcon, boolean isUser, int groupId) {
        if (isUser) {
            followIcon.setImageResource(R.drawable.home_item_attention_selected);
            followIcon.setOnClickListener(
                    new FollowClickListener2(this, groupId, followIcon)
            );
        } else {
            followIcon.setImageResource(R.drawable.home_item_attention_normal);
            followIcon.setOnClickListener(
                    new UnfollowClickListener2(this, groupId, followIcon)
            );
        }

        if (listener != null) {
            listener.onFollowBound(groupId, getCachedItemCount(groupId), followIcon);
        }
    }

    /**
     * Returns the Atlas2 at position groupId in items; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    final Atlas2 getCachedItemCount(int groupId) {
        return (Atlas2) this.items.get(groupId);
    }

    /**
     * No child data is exposed; rows read their item through getCachedItemCount.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    /**
     * One section per item, each with exactly one child row.
     */
    @Override
    public int getSectionCount() {
        return items.size();
    }

    @Override
    public int getItemCountInSection(int groupPosition) {
        return 1;
    }

    /**
     * Builds the single row of section groupId. A new row gets its holder and a cover box for its
     * type; a recycled row reuses both, so its random layout stays fixed for the view's life.
     */
    @Override
    public View getChildView(final int groupId, int childPosition, View convertView, ViewGroup viewGroupParent) {

        final Atlas2 item = getCachedItemCount(groupId);

        final ArrayList<ImageInfo> gifinfo = item.covers;

        // Type is cover count minus one, capped at 5; no covers gives -1, which builds a one-image
        // box and then returns the row unbound at the default branch below.
        int imagesInRow = getChildViewType(groupId, childPosition);

        ItemHolder holder = null;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.new_home_pinned_item, viewGroupParent, false);
            bindViews(convertView, holder, childPosition);
            holder.container = (FrameLayout) convertView.findViewById(R.id.home_item_c);
            holder.userDesc = (TextView) convertView.findViewById(R.id.home_item_userdesc);
            holder.userAvatar = (CircularImageView) convertView.findViewById(R.id.home_item_userico);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.follower);

            ImageBox box = null;
            // Multi-image layouts are created by reflection through each class's Context
            // constructor from a random entry, e.g. three covers pick one of five classes, four
            // covers one of seven.
            switch (imagesInRow) {
                case TYPE_1_IMAGE:
                    box = new OneImageBoxView1(activity);
                    break;
                case TYPE_2_IMAGES:
                    try {
                        box = (ImageBox) twoImageViews[new Random().nextInt(twoImageViews.length)].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_3_IMAGES:
                    try {
                        box = (ImageBox) threeImageViews[new Random().nextInt(threeImageViews.length)].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_4_IMAGES:
                    try {
                        box = (ImageBox) fourImageViews[new Random().nextInt(fourImageViews.length)].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_5_IMAGES:
                    try {
                        box = (ImageBox) fiveImageViews[new Random().nextInt(fiveImageViews.length)].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_6_IMAGES:
                    try {
                        box = (ImageBox) sixImageViews[new Random().nextInt(sixImageViews.length)].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    box = new OneImageBoxView1(activity);
            }

            holder.setImageBox(box);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ArrayList<ImageFile> images = new ArrayList<>();

        // max is the type plus one, so it never exceeds covers.size(); e.g. 8 covers give type 5,
        // and only the first six thumbnails are bound.
        int max = 0;
        switch (imagesInRow) {
            case TYPE_1_IMAGE:
                max = 1;
                break;
            case TYPE_2_IMAGES:
                max = 2;
                break;
            case TYPE_3_IMAGES:
                max = 3;
                break;
            case TYPE_4_IMAGES:
                max = 4;
                break;
            case TYPE_5_IMAGES:
                max = 5;
                break;
            case TYPE_6_IMAGES:
                max = 6;
                break;
            default:
                return convertView;
        }

        // Each thumbnail becomes a JPEG ImageFile cached under the primary dir by cacheKeyHash,
        // with the activity's cascade path.
        for (int i = 0; i < max; i++) {
            ImageInfo gif = gifinfo.get(i).thumb;
            File file = new File(StorageDirs.getPrimaryDir(), gif.cacheKeyHash);
            ImageFile imageFile = new ImageFile(file);
            imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageFile.setUrl(gif.url);
            imageFile.setCascadePath(activity.getCascadePath());
            images.add(imageFile);
        }

        holder.imageBox.setoClickListener(
                new ImageBoxListener(this, item)
        );

        // The box width is set to the screen width and the layout applied before the files are
        // handed over and bound.
        holder.imageBox.setLayoutW(ScreenInfo.getInstance().getScreenWidth(activity));
        holder.imageBox.applyLayout();
        holder.imageBox.setImageFiles(images);
        holder.imageBox.bindImages();

        ItemHolder finalHolder = holder;
        bindItem(finalHolder, item, groupId);

        // The tag row is filled when labels exist but stays GONE on both paths; the link row, by
        // contrast, shows when links exist.
        if (item.labels != null && item.labels.size() > 0) {
            holder.tags.setVisibility(View.GONE);
            fillTags(holder.tags, item.labels);
        } else {
            holder.tags.setVisibility(View.GONE);
        }

        if (item.links != null && item.links.size() > 0) {
            holder.urlTags.setVisibility(View.VISIBLE);
            fillLabels(holder.urlTags, item.links);
        } else {
            holder.urlTags.setVisibility(View.GONE);
        }

        {
            holder.vipText.setOnClickListener(
                    new OpenLoginClickListener(this)
            );

            holder.vipLayout.setOnClickListener(
                    new OpenHomeClickListener(this)
            );

        }

        // The follow icon reflects the author's attention flag.
        if (item.user.attention) {
            updateFollowButton(holder.followIcon, true, groupId);
        } else {
            updateFollowButton(holder.followIcon, false, groupId);
        }

        // user
        if (holder.userAvatar != null) {
            // The avatar is cleared and sized to avatarSize; unlike the liked avatars, no bitmap
            // is set here, so an image appears only if onImageBound loads one.
            holder.userAvatar.setImageDrawable(null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.userAvatar.getLayoutParams();
            lp.width = avatarSize;
            lp.height = avatarSize;

            holder.userAvatar.setLayoutParams(lp);
            File f = new File(StorageDirs.getPrimaryDir(), item.user.cacheKey);
            ImageFile imageFile = new ImageFile(f);
            imageFile.setSize(this.avatarSize, this.avatarSize);
            imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageFile.setUrl(item.user.headUrl);
            imageFile.setDefaultResId(R.drawable.default_user_icon);

            holder.userAvatar.setOnClickListener(
                    new UserClickListener(this)
            );

            if (listener != null) {
                listener.onImageBound(imageFile, holder.userAvatar);
            }
        }

        if (holder.userDesc != null) {
            holder.userDesc.setText(item.user.nickname);
        }

        ItemHolder finalHolder2 = holder;
        if (finalHolder2 != null && finalHolder2.userAvatar != null) {
            // The group index is stored on the avatar under the key R.id.home_item_userico,
            // readable with getTag using the same key.
            finalHolder2.userAvatar.setTag(R.id.home_item_userico, Integer.valueOf(groupId));
        }

        return convertView;
    }

    /**
     * Header for each item: inflated once with its avatar, text and follower views hidden, and
     * nothing from the item is bound to it.
     */
    @Override
    public View getSectionView(int section, View view, ViewGroup viewGroupParent) {
        final Atlas2 item = getCachedItemCount(section);
        HeadHolder holder = null;

        if (view == null) {
            holder = new HeadHolder();
            view = inflater.inflate(R.layout.new_home_pinned_head_content, viewGroupParent, false);
            holder.desc = (TextView) view.findViewById(R.id.home_item_userdesc);
            holder.avatar = (CircularImageView) view.findViewById(R.id.home_item_userico);
            holder.followerText = (TextView) view.findViewById(R.id.follower);
            holder.avatar.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            holder.followerText.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (HeadHolder) view.getTag();
        }

        return view;
    }

    /**
     * Examples: 1 cover gives 0, 3 covers give 2, 9 covers give 5.
     */
    @Override
    public int getChildViewType(int groupId, int position) {
        // one view type per cover count, capped at six images
        int s = getCachedItemCount(groupId).covers.size() - 1;
        return s <= 5 ? s : 5;
    }

    /**
     * Six types, TYPE_1_IMAGE through TYPE_6_IMAGES.
     */
    @Override
    public int getHeaderViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
