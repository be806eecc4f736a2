/*
 * Shows the detail screen for one Atlas2 item. onCreate reads the item and positions from the
 * arguments bundle, initViews looks up the widgets and prepares the emoticon popup and chat input,
 * and bindData fills the views from the item and starts the network loads. The detail, the comment
 * pages, collecting and posting go through the activity's HttpApi, with response handlers that are
 * given this fragment so they can update its package-visible fields such as comments, pageNumber
 * and dotViews. Clicks are handled by small listener classes that also hold the fragment, and a
 * nested PagerAdapter and page listener drive the image pager and its counter.
 */
package com.calvovio.view.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.adapter.CommentAdapter;
import com.calvovio.adapter.PinnedItemAdapter;
import com.calvovio.adapter.ProfileUploadAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.Comment;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Label;
import com.calvovio.model.Link;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.CommentListView;
import com.calvovio.view.ui.FlowLayout;
import com.calvovio.view.ui.MyGridView;
import com.calvovio.view.ui.emoticons.EmoticonsGridAdapter;
import com.calvovio.view.ui.emoticons.EmoticonsPagerAdapter;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图片详情展示
 */
public class ImageDetailFragment extends BaseFragment2 implements EmoticonsGridAdapter.EmoticonListener {
    /**
     * Bundle keys read in onCreate; the caller of show puts the values under these keys before the
     * fragment is created.
     */
    public static final String KEY_DEFAULT_POSITION = "defaultposition";
    public static final String KEY_INITIAL_POSITION = "key1";
    public static final String KEY_DETAIL_ITEM = "key2";
    /**
     * Marks that no position was given; it is the starting value of clickTag and initialPosition
     * when no arguments arrive.
     */
    public static final int NO_POSITION = -1;

    /**
     * Page indices for the image pager; currentPosition starts at POSITION_FIRST until a page is
     * selected.
     */
    public static final int POSITION_FIRST = 0;
    public static final int POSITION_SECOND = 1;

    /**
     * Taken from the activity in onCreate and used by renderTags and renderLabels to inflate one
     * chip view per entry.
     */
    private LayoutInflater inflater;

    /**
     * Height in pixels of the emoticon panel, changed only through setKeyboardHeight and read when
     * initEmoticons creates the popup window.
     */
    int keyboardHeight;

    /**
     * Adds a new instance over R.id.main_root with push animations; the bundle must carry
     * KEY_DETAIL_ITEM, because bindData reads the item's fields without checking for null.
     */
    public static void show(final AbstractFragmentActivity fa, final Bundle bundle) {
        final Fragment fragment = new ImageDetailFragment();
        fragment.setArguments(bundle);
        fa.addFragment(fragment, R.id.main_root, R.anim.push_up_in, R.anim.push_up_out,
                R.anim.push_below_in, R.anim.push_below_out);
    }

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without "clickTag" sets the field
        // to 0 rather than NO_POSITION, and bindData then opens straight into the comment input;
        // with no bundle at all the field stays NO_POSITION.
        final Bundle args = getArguments();
        if (args != null) {
            detail = (Atlas2) args.getSerializable(KEY_DETAIL_ITEM);
            currentPosition = args.getInt(KEY_DEFAULT_POSITION);
            initialPosition = args.getInt(KEY_INITIAL_POSITION);
            clickTag = args.getInt("clickTag");
        }
        inflater = getMainActivity().getLayoutInflater();
        // The handler is not created here but taken from PinnedItemAdapter's static sHandler, so
        // both share one instance.
        handler = PinnedItemAdapter.sHandler;
        super.onCreate(savedInstanceState);
    }

    @Override
    public HttpApi getHttpClient() {
        return getMainActivity().getHttpApi();
    }

    /**
     * Returns null once the fragment is detached, which is why several methods below check it
     * before touching resources.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Saves the scroll offset and the load-more button's visibility so bindData can put the button
     * back as it was; both views are dereferenced, so this must only run after initViews.
     */
    @Override
    public void clearState() {
        super.clearState();
        scrollY = scrollView.getScrollY();
        loadMoreVisibility = loadMoreButton.getVisibility();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with the inherited layoutInflater field, not the inflater parameter.
        return layoutInflater.inflate(R.layout.fg_imagedetail_pager, container, false);
    }

    @Override
    public void initViews(View rootView) {
        scrollView = ((ScrollView) rootView.findViewById(R.id.parallax_scrollView));
        commentList = ((CommentListView) rootView.findViewById(R.id.fd_commentlist));
        this.rootView = rootView;
        imagePager = (ViewPager) this.rootView.findViewById(R.id.imgdetail_pager);
        // Keeps one page on each side of the current one attached, so the neighbouring image is
        // already instantiated when the user swipes to it.
        imagePager.setOffscreenPageLimit(1);
        imageContainer = ((LinearLayout) rootView.findViewById(R.id.vb));

        urlsLayout = (com.calvovio.view.ui.FlowLayout) this.rootView.findViewById(R.id.home_item_url);
        toLeftButton = (ImageView) this.rootView.findViewById(R.id.toleft);
        // Both arrows start hidden; bindData later attaches the previous and next page listeners
        // to them.
        toLeftButton.setVisibility(View.GONE);
        
        toRightButton = (ImageView) this.rootView.findViewById(R.id.toright);
        toRightButton.setVisibility(View.GONE);
        
        tagsLayout = (com.calvovio.view.ui.FlowLayout) this.rootView.findViewById(R.id.home_item_tags);
        tagTipText = ((TextView) this.rootView.findViewById(R.id.tag_tip));
        commentNumberText = (TextView) this.rootView.findViewById(R.id.comment_number);
        descText = ((TextView) this.rootView.findViewById(R.id.imagedetail_desc));
        priceText = ((TextView) this.rootView.findViewById(R.id.item_price));
        contentText = (TextView) this.rootView.findViewById(R.id.imagedetail_content);
        userIcon = (CircularImageView) this.rootView.findViewById(R.id.imgdetail_item_userico);
        userDescText = (TextView) this.rootView.findViewById(R.id.imgdetail_item_userdesc);
        followButton = (ImageView) this.rootView.findViewById(R.id.imgdetail_follower);
        shareButton = ((TextView) this.rootView.findViewById(R.id.share_btn));
        // setCompoundDrawables draws nothing without bounds, so the share icon is given its own
        // minimum size before it is placed to the left of the text.
        Drawable drawable = getMainActivity().getResources().getDrawable(R.drawable.fms_detail_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shareButton.setCompoundDrawables(drawable, null, null, null);

        loadMoreButton = ((Button) rootView.findViewById(R.id.loadMore));
        // Starts hidden; bindData may restore the visibility saved by clearState.
        loadMoreButton.setVisibility(View.GONE);

        optionsLayout = ((RelativeLayout) rootView.findViewById(R.id.detail_opt));
        rootLayout = ((LinearLayout) rootView.findViewById(R.id.root_layout));
        // The input row stays hidden unless bindData finds clickTag equal to 0.
        rootLayout.setVisibility(View.GONE);

        commentIconButton = (ImageView) rootView.findViewById(R.id.tvcomment);
        collectButton = (ImageView) rootView.findViewById(R.id.tvcollect);
        praiseButton = (TextView) rootView.findViewById(R.id.tvpraise);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_btn_layout);
        shopButton = (TextView) rootView.findViewById(R.id.tvshop);
        shopLayout = (LinearLayout) rootView.findViewById(R.id.tvshoplayout);

        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        backButton = ((ImageButton) rootView.findViewById(R.id.title_left));
        backButton.setImageResource(R.drawable.fms_title_back);
        pageIndicator = (TextView) rootView.findViewById(R.id.d_num);

        titleText.setTextColor(getResources().getColor(R.color.WHITE));

        listParent = (FrameLayout) rootView.findViewById(R.id.list_parent);
        emoticonsFooter = (LinearLayout) rootView.findViewById(R.id.footer_for_emoticons);

        // Inflated without a parent because the panel is shown in a PopupWindow rather than inside
        // this layout.
        emoticonsView = getMainActivity().getLayoutInflater().inflate(R.layout.emoticons_popup, null);
        videoPlayButton = (ImageView) rootView.findViewById(R.id.videoplay);

        //设置表情面板高度
        setKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height));

        // The toggle listener opens or closes the emoticon popup built below.
        ImageView emoticonsButton = (ImageView) rootView.findViewById(R.id.emoticons_button);
        emoticonsButton.setOnClickListener(new PopupToggleClickListener(this));

        // Must run after setKeyboardHeight, because the popup created here takes keyboardHeight as
        // its height; swapping the two calls would create it with height 0.
        initEmoticons();//表情
        // The layout listener watches listParent. The actual work is done in
        // KeyboardVisibilityListener.
        addLayoutListener(listParent);

        // Assigns chatInput, which onEmoticonClick, postComment and hideSoftInput rely on.
        initChatInput(rootView);
        // Grid for uploadItems; its adapter is attached in bindData.
        gridView = (MyGridView) rootView.findViewById(R.id.imageDetails_loadMore);
    }

    /**
     * Posts the request 1.5 seconds later on a Handler bound to the calling thread's looper;
     * pageNumber is read and incremented when the runnable runs, not when it is posted.
     */
    private void delayLoadComments() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadComments(pageNumber++);
            }
        }, 1500L);
    }

    @Override
    public void bindData() {
        // 36 dp converted to pixels sets both sides of the avatar view and the size its image is
        // decoded at.
        final int iconSize = DisplayUtil.dipToPx(getMainActivity(), 36.0F);

        // If there is no title, content takes its place in descText, shown in a normal (not bold)
        // typeface. contentText is then hidden so the same text is not shown twice.
        if (descText != null && !TextUtils.isEmpty(detail.title)) {
            descText.setText(detail.title);
        } else if (!TextUtils.isEmpty(detail.content)) {
            descText.setText(detail.content);
            descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            contentText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // When the content already went into descText above, contentText was hidden there, and
        // this line only writes the text into the hidden view.
        if (contentText != null && !TextUtils.isEmpty(detail.content)) contentText.setText(detail.content);
        else contentText.setVisibility(View.GONE);

        // Requests the full detail for the item; the response goes to ImageDotsResponseHandler
        // with this fragment.
        loadDetail(detail.id);

        // The title bar shows the owner's nickname.
        titleText.setText(detail.user.nickname);
        final android.widget.RelativeLayout.LayoutParams userIconParams = (RelativeLayout.LayoutParams) userIcon
                .getLayoutParams();
        userIconParams.width = iconSize;
        userIconParams.height = iconSize;
        userIcon.setLayoutParams(userIconParams);
        // The avatar is cached under the user's cacheKey in the primary storage directory, decoded
        // as an iconSize square in JPEG, with default_user_icon passed to the loader as its
        // fallback resource.
        final ImageFile imageFile = new ImageFile(new File(StorageDirs.getPrimaryDir(),
                detail.user.cacheKey));
        imageFile.setSize(iconSize, iconSize);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(detail.user.headUrl);
        imageFile.setDefaultResId(R.drawable.default_user_icon);
        getMainActivity().getImageLoader().displayImage(imageFile, userIcon);
        if (userDescText != null) userDescText.setText(detail.user.nickname);
        // Sets the follow icon and the matching listener from the user's attention flag.
        if (detail.user.attention) setFollowState(followButton, true);
        else setFollowState(followButton, false);

        // covers must hold at least one entry, since get(0) is unconditional. For a 1080 px screen
        // and a 540×720 cover, ratio is 2.0 and height 1440, yet the pager itself is sized as a
        // 1080×1080 square.
        final ImageInfo imageInfo = detail.covers.get(0);
        final int screenWidth = getMainActivity().getScreenWidth();
        final float ratio = (float) screenWidth / imageInfo.width;
        final int height = (int) (imageInfo.height * ratio);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imagePager
                .getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        imagePager.setLayoutParams(params);

        // The adapter is given the same comments list that appendComments later extends.
        commentAdapter = new CommentAdapter(context, R.layout.fg_comment_item,
                comments);
        commentAdapter.setListener(new CommentReplyCallback(this));
        commentList.setAdapter(commentAdapter);

        // Checkable grid adapter over uploadItems, which stays empty until filled elsewhere in the
        // package.
        uploadAdapter = new ProfileUploadAdapter(context, R.layout.usercenter_upload_item, uploadItems);
        uploadAdapter.setCheckable(true);
        gridView.setAdapter(uploadAdapter);
        // Up to two loads start here: the delayed one always, and an immediate one when visible is
        // true. With pageNumber at 1, the immediate request asks for page 1 and leaves pageNumber
        // at 2, so the delayed one fetches page 2.
        delayLoadComments();

        if (!visible) loadMoreButton.setVisibility(loadMoreVisibility);
        else loadComments(pageNumber++);

        // Labels
        if (detail.links != null && detail.links.size() > 0) {
            urlsLayout.setVisibility(View.VISIBLE);
            renderLabels(urlsLayout, detail.links);
        } else {
            urlsLayout.setVisibility(View.GONE);
        }

        // The count is hidden rather than shown as 0.
        if (detail.commentNum != 0) {
            commentNumberText.setText("" + detail.commentNum);
        } else {
            commentNumberText.setVisibility(View.GONE);
        }

        // The tag tip is hidden together with the tags when the item has no labels.
        if (detail.labels != null && detail.labels.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            renderTags(tagsLayout, detail.labels);
        } else {
            tagsLayout.setVisibility(View.GONE);
            tagTipText.setVisibility(View.GONE);
        }

        //Price
        if (detail.price != 0.0) {
            // For a price of 12.5 this shows "￥ 12.5". When the price is exactly 0.0 the shop
            // button is still shown, but it and its layout are disabled and given the unclickable
            // background.
            priceText.setText("￥ " + detail.price);
            shopButton.setVisibility(View.VISIBLE);
            shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop);
        } else {
            priceText.setVisibility(View.GONE);
            shopButton.setVisibility(View.VISIBLE);
            shopLayout.setVisibility(View.VISIBLE);
            shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop_unclick);
            shopLayout.setEnabled(false);
            shopButton.setEnabled(false);
        }

        // Sets the initial icons; isAnimated is passed as false, and neither update method reads
        // it.
        updatePraiseState(detail, praiseButton, false);
        updateCollectState(detail, collectButton, false);

        // Events
        collectButton.setOnClickListener(new LoginGatedClickListener(this, collectButton));
        praiseButton.setOnClickListener(new CollectClickListener(this));
        commentIconButton.setOnClickListener(new ToggleInputClickListener2(this));

        // clickTag 0 opens the screen in comment mode: the option bar is hidden, the input row is
        // shown, and performClick fires whichever listener the comment icon holds at that moment.
        if (clickTag == 0) {
            optionsLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            commentIconButton.performClick();
        }

        shareLayout.setOnClickListener(new ShareClickListener(this));
        shopButton.setOnClickListener(new BuyClickListener(this));

        toLeftButton.setOnClickListener(new PrevPageClickListener(this));
        toRightButton.setOnClickListener(new NextPageClickListener(this));

        // The play button is visible only when the item has a video, but the listener is attached
        // in either case.
        if (videoPlayButton != null && !TextUtils.isEmpty(detail.video)) {
            videoPlayButton.setVisibility(View.VISIBLE);
        } else {
            videoPlayButton.setVisibility(View.GONE);
        }
        videoPlayButton.setOnClickListener(new VideoPlayClickListener(this));
        uploadAdapter.setListener(new CommentItemCallback(this));
    }

    /**
     * The selected icon gets UnlikeClickListener and the normal icon gets LikeClickListener, so
     * each state change must call this again to swap in the listener for the opposite action.
     */
    void setFollowState(ImageView imageView, boolean isAttention) {
        if (isAttention) {
            imageView.setImageResource(R.drawable.home_item_attention_selected);
            imageView
                    .setOnClickListener(new UnlikeClickListener(this, imageView));
        } else {
            imageView.setImageResource(R.drawable.home_item_attention_normal);
            imageView.setOnClickListener(new LikeClickListener(this, imageView));
        }
    }

    /**
     * Does nothing when user is null. Otherwise it flips isCollect and redraws the icon before the
     * request is sent, then posts to uncollectUrl if the new value is false and to collectUrl if
     * it is true. For example, false becomes true and goes to collectUrl. The response handler
     * receives the atlas, button and user.
     */
    void toggleFollow(final User user, final Atlas2 atlas, final ImageView followButton) {
        if (user != null) {
            atlas.isCollect = !atlas.isCollect;
            updateCollectState(atlas, followButton, true);

            final RequestParams params = new RequestParams();
            params.put("atlasId", atlas.id);

            params.put("userId", user.id);
            String action = ApiUrls.collectUrl();

            //unfavorite it!
            if (!atlas.isCollect) {
                action = ApiUrls.uncollectUrl();
            }

            final HttpApi http = getMainActivity().getHttpApi();
            http.post(getMainActivity(), action, params, new ToggleFavoriteResponseHandler(this,
                    atlas, followButton, user));
        }
    }

    /**
     * Leaves the icon unchanged once the fragment is detached; isAnimated is not read.
     */
    public void updateCollectState(Atlas2 atlas, ImageView followButton, boolean isAnimated) {
        if (getMainActivity() != null) {
            if (atlas.isCollect) {
                setCollectedIcon(followButton);
            } else {
                setCollectNormalIcon(followButton);
            }
        }
    }

    /**
     * Picks the liked or normal drawable from isLike; like updateCollectState, it is skipped while
     * detached.
     */
    public void updatePraiseState(Atlas2 atlas, TextView praiseView, boolean isAnimated) {
        if (getMainActivity() != null) {
            if (atlas.isLike) {
                setLikedDrawable(praiseView);
            } else {
                setUnlikedDrawable(praiseView);
            }
        }
    }

    private void setCollectedIcon(ImageView followButton) {
        followButton.setImageResource(R.drawable.detail_bottom_collection_click);
    }

    private void setCollectNormalIcon(ImageView followButton) {
        followButton.setImageResource(R.drawable.detail_bottom_collection_normal);
    }

    /**
     * Bounds are set from the drawable's minimum size because setCompoundDrawables uses the bounds
     * as given.
     */
    private void setLikedDrawable(TextView praiseButton) {
        if (getMainActivity() != null) {
            final Drawable _drawable = getMainActivity().getResources().getDrawable(R.drawable.detail_bottom_like_selected);
            _drawable.setBounds(0, 0, _drawable.getMinimumWidth(), _drawable.getMinimumHeight());
            praiseButton.setCompoundDrawables(_drawable, null, null, null);
        }
    }

    private void setUnlikedDrawable(TextView praiseButton) {
        if (getMainActivity() != null) {
            final Drawable _drawable = getMainActivity().getResources().getDrawable(R.drawable.detail_bottom_like_normal);
            _drawable.setBounds(0, 0, _drawable.getMinimumWidth(), _drawable.getMinimumHeight());
            praiseButton.setCompoundDrawables(_drawable, null, null, null);
        }
    }

    /**
     * Clears the layout, then adds one chip per label with its name after a "#", so "spring" shows
     * as "#spring", and each chip opens its label through OpenFragmentClickListener. Returns the
     * layout, or null without touching any views when either argument is null.
     */
    public View renderTags(FlowLayout tags, List<Label> labels) {
        if (tags != null && labels != null) {
            tags.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                final Label label = labels.get(i);
                final String labelName = String.format("#%s", label.name);
                final TextView textView = (TextView) inflater.inflate(R.layout.detail_tag_lay, null);
                textView.setText(labelName);
                tags.addView(textView);

                textView.setOnClickListener(new OpenFragmentClickListener(this, label));
            }

            return tags;
        } else {
            return null;
        }
    }

    /**
     * Clears the layout and adds one fg_label_item per link, showing the link's name and opening
     * it through OpenWebClickListener; returns null when either argument is null.
     */
    public View renderLabels(FlowLayout tags, List<Link> labels) {
        if (tags != null && labels != null) {
            tags.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                final Link label = labels.get(i);
                final String labelName = label.name;
                final LinearLayout labelLayout = (LinearLayout) inflater.inflate(R.layout.fg_label_item, null);
                final TextView textView = (TextView) labelLayout.findViewById(R.id.lag_txt);
                textView.setText(labelName);
                tags.addView(labelLayout);

                labelLayout.setOnClickListener(new OpenWebClickListener(this, label));
            }
            return tags;
        } else {
            return null;
        }
    }

    @Override
    protected void onPrepare(View contentView) {
    }

    /**
     * commentIconButton also gets a listener in bindData, and a view keeps only one click
     * listener, so whichever of the two calls runs last decides what the icon does.
     */
    @Override
    public void bindListeners() {
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        backButton.setOnClickListener(new ToggleInputClickListener(this));
        commentIconButton.setOnClickListener(new ShowInputClickListener(this));
    }

    /**
     * Does nothing until bindData has created commentAdapter, so results that arrive earlier are
     * dropped. Otherwise the new comments are appended to the shared list, the adapter is
     * refreshed, and setSelection is called with the list's bottom coordinate.
     */
    public void appendComments(final ArrayList<Comment> cs) {
        if (commentAdapter != null) {
            comments.addAll(cs);
            commentAdapter.notifyDataSetChanged();
            commentList.setSelection(commentList.getBottom());
        }
    }

    final void loadImage(final RecyclingImageView imageView, final ImageFile imageFile) {
        getMainActivity().getImageLoader().displayImage(imageFile, imageView);
    }

    /**
     * The atlas id is formatted into the detail URL template.
     */
    private void loadDetail(final String atlasId) {
        final HttpApi http = getMainActivity().getHttpApi();
        http.get(getMainActivity(), String.format(ApiUrls.atlasDetailUrl(),
                atlasId), new ImageDotsResponseHandler(this));
    }

    /**
     * Fills the comment URL template with the atlas id, the page and pageSize, for example page 2
     * with 5 comments per page. The handler is told the page it asked for.
     */
    void loadComments(final int page) {
        final String atlasId = detail.id;
        final String url = String.format(ApiUrls.commentListUrl(),
                atlasId, page, pageSize);
        getMainActivity().getHttpApi().get(getMainActivity(), url, new CommentListResponseHandler(this, page));
    }

    @Override
    public void onDestroyView8() {
        super.onDestroyView8();
    }

    @Override
    public void onPageChangedStub(int position) {
    }

    @Override
    public void onResumeStub() {
    }

    /**
     * Tapping the input closes the emoticon popup; the post button hands the text to
     * PostCommentClickListener.
     */
    private void initChatInput(View view) {
        chatInput = (EditText) view.findViewById(R.id.chat_content);
        chatInput.setOnClickListener(new DismissPopupClickListener(this));
        ((Button) view.findViewById(R.id.post_button)).setOnClickListener(new PostCommentClickListener(this));
    }

    /**
     * Shows the login screen instead of posting when no user is signed in. replyId is sent only
     * when it is non-empty, which makes the comment a reply; the result goes to
     * PostCommentResponseHandler.
     */
    void postComment(String replyId, String content) {
        if (getMainActivity().getApp().getCurrentUser() == null) {
            UserLoginFragment.show(getMainActivity());
        } else {
            final RequestParams params = new RequestParams();
            params.put("atlasId", detail.id);
            params.put("content", content);
            if (!TextUtils.isEmpty(replyId)) {
                params.put("replyId", replyId);
            }
            for (Map.Entry<String, String> entry : getHttpClient().getHeaders().entrySet()) {
                entry.getKey();
                entry.getValue();
            }
            getHttpClient().post(getMainActivity(), ApiUrls.addCommentUrl(), params, new PostCommentResponseHandler(this));
        }
    }

    /**
     * Handles the key in order: a showing emoticon popup is dismissed first, otherwise a hidden
     * option bar is brought back, and only when neither applies does it return false, leaving the
     * key unhandled by this fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
            emoticonsPopup.dismiss();
        } else if (optionsLayout.getVisibility() == View.GONE) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onLeave() {
        // The popup is dismissed before leaving so it is not left showing over the next screen.
        if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
            emoticonsPopup.dismiss();
        }
        super.onLeave();
    }

    /**
     * KeyboardVisibilityListener is called on every global layout pass of the given view and gets
     * both the fragment and the view.
     */
    private void addLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view));
    }

    /**
     * Values of 100 or less are ignored and the previous height is kept: 80 changes nothing, while
     * 600 becomes keyboardHeight and the footer's height.
     */
    void setKeyboardHeight(int height) {
        if (height > 100) {
            this.keyboardHeight = height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, this.keyboardHeight);
            emoticonsFooter.setLayoutParams(params);
        }
    }

    /**
     * The emoticon names come from the application's emotion bitmap map and are copied into a list
     * in the set's iteration order. The popup is created with width -1 (MATCH_PARENT), height
     * keyboardHeight and focusable false, so it does not take focus from the window.
     */
    private void initEmoticons() {
        ViewPager pager = (ViewPager) emoticonsView.findViewById(R.id.emoticons_pager);
        pager.setOffscreenPageLimit(3);
        Set<String> keys = MyShowApplication.getInstance().getEmotionBitmaps().keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(keys);
        pager.setAdapter(new EmoticonsPagerAdapter(getMainActivity(), keyList, this));
        emoticonsPopup = new PopupWindow(emoticonsView, -1, keyboardHeight, false);
        ((TextView) emoticonsView.findViewById(R.id.back)).setOnClickListener(new BackspaceClickListener(this));
        emoticonsPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Opens "emotion/" plus the name from the app's assets; if opening fails, the stack trace is
     * printed and a null stream is passed to the decoder.
     */
    private Bitmap loadEmotionBitmap(String emotionName) {
        AssetManager manager = getMainActivity().getAssets();
        InputStream is;
        try {
            is = manager.open("emotion/" + emotionName);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        return BitmapFactory.decodeStream(is, null, null);
    }

    @Override
    public void onEmoticonClick(String emoticon) {
        new CachedImageGetter(this, emoticon);
        String text = chatInput.getText().toString();
        int selectionStart = chatInput.getSelectionStart();
        StringBuilder builder = new StringBuilder(text);
        builder.insert(selectionStart, emoticon);
        chatInput.setText(builder.toString());
        chatInput.setSelection(selectionStart + emoticon.length());
    }

    /**
     * The view argument is not used; the keyboard is toggled for the activity's window.
     */
    public void toggleSoftInput(View view) {
        ((InputMethodManager) getMainActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    /**
     * Uses chatInput's window token, so it relies on initChatInput having run; it is skipped once
     * detached.
     */
    final void hideSoftInput() {
        if (getMainActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        }
    }

    /**
     * Pages are views supplied by the caller rather than inflated here, and getCount uses items,
     * so views needs at least as many entries as items. instantiateItem adds the view for a
     * position and destroyItem removes that same view.
     */
    final class ImagePagerAdapter extends PagerAdapter {
        final ImageDetailFragment fragment = ImageDetailFragment.this;
        private List<View> views = null;
        private int screenWidth;
        private ArrayList<ImageInfo> items;

        public ImagePagerAdapter(final ArrayList<ImageInfo> _items,
                final List<View> views) {
            this.views = views;
            items = _items;

            // Stored at construction, although instantiateItem reads the screen width again for
            // each page.
            screenWidth = getMainActivity().getScreenWidth();

        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void startUpdate(final View container) {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            // Each page view is added at child index 0 of the pager.
            final RecyclingImageView imageView = (RecyclingImageView) views
                    .get(position);
            ((ViewGroup) container).addView(imageView, 0);
            if (getMainActivity() != null) {
                final ImageInfo item = items.get(position);
                final int screenWidth = getMainActivity().getScreenWidth();
                // Scales the screen width by the image's width over its height. A 1080 px screen
                // and an 800×600 image give 1080 / 600 × 800 = 1440, which becomes the view's
                // width and decode width, while the screen width becomes the height.
                int height = (int) ((float) screenWidth / item.height * item.width);
                imageView.setOnClickListener(new ImageActionClickListener(this));
                final ImageFile imageFile = new ImageFile(new File(
                        StorageDirs.getPrimaryDir(), item.cacheKeyHash));
                imageFile.setSize(height, screenWidth);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = height;
                params.height = screenWidth;
                imageView.setLayoutParams(params);
                imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
                imageFile.setUrl(item.url);
                getMainActivity().getImageLoader().displayImage(imageFile, imageView);
            }
            return imageView;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            // instantiateItem returns the page view itself, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public void finishUpdate(final View container) {
        }

        @Override
        public void restoreState(final Parcelable arg0, final ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }
    }

    /**
     * Keeps currentPosition, the "n/total" counter and the dot row in step with the selected page.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        }

        @Override
        public void onPageSelected(final int position) {
            // extraImages must be non-empty because its size is the modulus. With 4 extra images,
            // position 5 shows 5 % 4 + 1 = 2, so the counter reads "2/4".
            currentPosition = position;
            pageIndicator.setText(String.format("%s/%s", position % detail.extraImages.size() + 1,
                    detail.extraImages.size()));

            // dotViews is null when the fragment is constructed and must be filled, with more
            // entries than the selected position, before a page is selected. The selected dot is
            // set focused and every other dot is set normal.
            for (int index = 0; index < dotViews.length; index++) {
                dotViews[position].setBackgroundResource(R.drawable.dot_focused);

                if (position != index) {
                    dotViews[index].setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }
    }

    private MyGridView gridView;

    /**
     * One indicator view per image page, highlighted by PageChangeListener.
     */
    ImageView[] dotViews = null;
    ImageView dotView = null;
    ViewPager imagePager = null;
    ProfileUploadAdapter uploadAdapter;

    RelativeLayout optionsLayout;

    Button loadMoreButton;

    TextView praiseButton;
    private ImageView collectButton;
    private ImageView commentIconButton;
    LinearLayout rootLayout;

    private RelativeLayout shareLayout;

    private ImageButton backButton;
    private TextView titleText;

    TextView pageIndicator;
    private TextView shareButton;
    TextView shopButton;

    /**
     * Number of comments asked for per request.
     */
    private int pageSize = 5;//评论分页大小;
    /**
     * The next comment page to request; each loadComments call made through pageNumber++ advances
     * it by one.
     */
    int pageNumber = 1;//评论分页第x页;
    /**
     * Set from the arguments; 0 makes bindData open the comment input at once.
     */
    private int clickTag = NO_POSITION;//默认没有点击;
    int currentPosition = POSITION_FIRST;
    int initialPosition = NO_POSITION;//没有默认位置
    LinearLayout imageContainer;
    private com.calvovio.view.ui.FlowLayout urlsLayout;
    private com.calvovio.view.ui.FlowLayout tagsLayout;
    private TextView priceText;
    private TextView tagTipText;
    private TextView commentNumberText;
    private CircularImageView userIcon;
    private ImageView followButton;
    private TextView descText;
    private TextView userDescText;

    private LinearLayout shopLayout;

    private ImageView videoPlayButton;//播放视频的按钮

    private View rootView;

    /**
     * Visibility of the load-more button saved by clearState and put back by bindData when visible
     * is false.
     */
    private int loadMoreVisibility;

    private ImageView toLeftButton;

    private ImageView toRightButton;

    private TextView contentText;

    private ScrollView scrollView;
    FrameLayout listParent;

    /**
     * Final so that the list the adapter was built with stays the one appendComments extends.
     */
    final ArrayList<Comment> comments = new ArrayList<Comment>();
    ArrayList<Atlas2> uploadItems = new ArrayList<Atlas2>();

    EditText chatInput;
    LinearLayout emoticonsFooter;

    CommentListView commentList;
    CommentAdapter commentAdapter;
    private View emoticonsView;
    /**
     * 弹出的窗口;
     */
    PopupWindow emoticonsPopup;

    /**
     * The item shown; set from the arguments in onCreate and required to be non-null by bindData
     * and loadComments.
     */
    Atlas2 detail = null;
    //Current Comment
    Comment currentComment;

    boolean isLoading;

    /**
     * 下拉滚动高度临时状态记录
     */
    private int scrollY = 0;
    int commentCount = 0;

    /**
     * Shared with PinnedItemAdapter through its static sHandler.
     */
    Handler handler;

}
