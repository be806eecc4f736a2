package com.calvovio.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.FragmentListener;
import com.calvovio.view.ui.UserCenterPagerSlidingTabStrip;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollController;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderTouchListener;
import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableFragmentListener;
import com.calvovio.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.calvovio.view.ui.viewpagerheaderscroll.TouchListenerHost;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * User profile screen with a collapsible header above a three-tab pager; it drives the header's
 * translation itself from touch callbacks relayed by the root layout.
 */
public class UserCenterFragment extends BaseFragment2 implements TouchCallbackLayout.TouchEventListener,
		TouchListenerHost, ScrollableFragmentListener, HeaderScrollController.HeaderScrollListener {
	/*******************************************
	*  成员变量
	********************************************/
	public final static String BUNDLE_USER_KEY = "bundle-key";
	/**
	 * Request codes are matched in the result callback; PickImagesClickListener passes the literal
	 * 2, so it must stay equal to REQUEST_MULTI_PICK.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_MULTI_PICK = 2;
	private static final int REQUEST_CONTACT_PICK = 4;
	public static final int RESULT_OK = -1;
	public static final String CUSTOM_IMAGES_KEY = "custom_images";
	public static final String CUSTOM_IMAGES_EXTRA = "custom_images";
	int currentColor;
	private RelativeLayout cameraLayout;
	private TextView cameraButton;
	private RelativeLayout orderLayout;
	private TextView orderButton;
	private String capturePath;
	private long contactRawId;
	private long contactPhotoId;
	/**
	 * The tab count and the pager adapter's position switch both come from this array; adding a
	 * title needs a matching case there.
	 */
	private static final String[] TAB_TITLES = new String[]{"我的", "收藏", "喜欢"};
	User user;
	UserPagerAdapter pagerAdapter;
	View headerView;
	TextView nicknameText;
	private CircularImageView avatarView;
	TextView attentionText;
	TextView signatureText;
	UserCenterPagerSlidingTabStrip tabStrip;
	TextView followText;
	ImageView sexImage;
	TextView titleText;
	ViewPager viewPager;
	private TextView editText;
	private TouchCallbackLayout rootLayout;
	private ImageView titleLeftIcon;
	private TextView moreButton;
	private HeaderScrollController scrollController;
	private int touchSlop;
	private static final long ANIMATION_MAX_DURATION = 300L;
	private static final float SPEED_FACTOR = 1.5F;
	int headerScrollRange;
	int titleBarOffset;
	private Interpolator scrollInterpolator;
	private android.support.v4.l.n<HeaderTouchListener> touchListeners;
	/**
	 * Weak map of tab fragments by position, used to forward lifecycle calls and reload to child
	 * pages.
	 */
	private WeakHashMap<Integer, BaseFragment2> fragmentMap;

	public UserCenterFragment() {
		currentColor = R.color.newasscolor; // default color
		this.fragmentMap = new WeakHashMap<Integer, BaseFragment2>();
		this.touchListeners = new android.support.v4.l.n<HeaderTouchListener>();
		this.scrollInterpolator = new DecelerateInterpolator();
	}

	/*******************************************
	 *  页面初始化
	 ********************************************/
	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return this.getHostActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// Touch slop is the least finger travel that counts as a deliberate drag when deciding
		// whether to expand or collapse the header.
		this.touchSlop = ViewConfiguration.get(this.getHostActivity()).getScaledTouchSlop();
		// Title bar height plus 8dp; added to the scroll range, it gives the band in which touches
		// are intercepted for header scrolling.
		this.titleBarOffset = this.r().
				getDimensionPixelSize(R.dimen.crop__bar_height) +
				DisplayUtil.dpToPx(this.getHostActivity(), 8.0F);
		this.scrollController = new HeaderScrollController(this.getHostActivity(), this);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		user = getHostActivity().getApp().getCurrentUser();

		// The app user takes precedence; the saved state is only read when none is set, and throws
		// if that bundle is null too.
		if(user == null)
			user = (User)savedInstanceState.getSerializable(BUNDLE_USER_KEY);

		return super.a(inflater, container, savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return this.layoutInflater.inflate(R.layout.fg_center_pager, container, false);
	}

	@Override
	public void initViews(View rootView) {
		this.headerView = rootView.findViewById(R.id.header);
		this.rootLayout = (TouchCallbackLayout) rootView.findViewById(R.id.user_center_root);
		this.titleLeftIcon = (ImageView) rootView.findViewById(R.id.title_left);
		this.titleLeftIcon.setVisibility(View.GONE);
		this.nicknameText = (TextView) rootView.findViewById(R.id.nickname_txt);
		this.titleText = (TextView) rootView.findViewById(R.id.title_txt);
		this.attentionText = (TextView) rootView.findViewById(R.id.attention_num);
		this.followText = (TextView) rootView.findViewById(R.id.follow_num);
		this.editText = (TextView) rootView.findViewById(R.id.edit_text);
		this.moreButton = (TextView) rootView.findViewById(R.id.title_right);
		this.moreButton.setBackgroundResource(R.drawable.topbar_more_normal);
		this.avatarView = (CircularImageView) rootView.findViewById(R.id.center_userico);
		this.sexImage = (ImageView) rootView.findViewById(R.id.sex_img);
		this.signatureText = (TextView) rootView.findViewById(R.id.signature_txt);
		this.tabStrip = (UserCenterPagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		this.viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Values below 1 are raised to 1 by ViewPager, so neighbouring pages are still kept.
        this.viewPager.setOffscreenPageLimit(0);
		this.cameraLayout = (RelativeLayout) rootView.findViewById(R.id.camera_btn_layout);
		this.cameraButton = (TextView) rootView.findViewById(R.id.camera_btn);
		this.orderLayout = (RelativeLayout) rootView.findViewById(R.id.order_btn_layout);
		this.orderButton = (TextView) rootView.findViewById(R.id.order_btn);
	}

	@Override
	public void loadData() {
		// 80dp avatar, decoded at that size and cached as JPEG under the user's cache key.
		int size = DisplayUtil.dpToPx(this.context, 80.0F);
		File cacheFile = new File(StorageDirs.getPrimaryDir(), user.cacheKey);
		ImageFile imageFile = new ImageFile(cacheFile);
		imageFile.setSize(size, size);
		imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageFile.setUrl(user.headUrl);
		imageFile.setDefaultImage(R.drawable.msg_useritem_default_loading);
		this.showImage(avatarView, imageFile);

		// The nickname is set from local data at once; the request then fills in the counts and
		// builds the pager.
		loadUserInfo();
		nicknameText.setText(user.nickname);
	}

	public void refresh(){
		loadData();
		// Requires pagerAdapter, which is only created when the user-info request succeeds;
		// calling this earlier throws.
		pagerAdapter.d_();
	}

	private void loadUserInfo() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("id", user.id);
		getHostActivity().getHttpApi().request(getHostActivity(), ApiUrls.getUserInfoUrl(), requestParams,
				new UserInfoResponseHandler(this));
	}

	void applyIndicatorColor(int color) {
		tabStrip.setIndicatorColorResource(color);
		tabStrip.setPositionTag("UserCenterPosition");
		if (Build.VERSION.SDK_INT >= 11) {
		}
		currentColor = color;
	}

	public void onIndicatorColorClick(View view) {
		// The view tag must hold a colour string that Color.parseColor accepts, or it throws.
		applyIndicatorColor(Color.parseColor(view.getTag().toString()));
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
		outState.putInt("currentColor", currentColor);
	}

	/**
	 * Tab adapter whose pages are rebuilt on every data change and recorded in fragmentMap.
	 */
	public class UserPagerAdapter
			extends android.support.v4.app.ad {
		private FragmentListener listener;

		public UserPagerAdapter(android.support.v4.app.x fragmentManager) {
			super(fragmentManager);
		}

		public void setListener(FragmentListener fragmentListener) {
			this.listener = fragmentListener;
		}

		@Override
		public int a(Object object) {
			// Treating every page as changed makes the pager recreate all pages when refresh
			// notifies it.
			return POSITION_NONE;
		}

		@Override
		public Fragment a(int pos) {
			BaseScrollFragment scrollFragment = null;

			switch (pos) {
				case 0:
					UserUploadFragment uploadFragment = UserUploadFragment.
							newInstance(user.id, pos);
					scrollFragment = uploadFragment;
					uploadFragment.setListener(this.listener);
					UserCenterFragment.this.fragmentMap.put(pos, scrollFragment);
					break;
				case 1:
					UserCollectFragment collectFragment = UserCollectFragment.
							newInstance(user.id, pos);
					scrollFragment = collectFragment;
					collectFragment.setListener(this.listener);
					UserCenterFragment.this.fragmentMap.put(pos, scrollFragment);
					break;
				case 2:
					UserFavFragment favFragment = UserFavFragment.
							newInstance(user.id, pos);
					scrollFragment = favFragment;
					favFragment.setListener(this.listener);
					UserCenterFragment.this.fragmentMap.put(pos, scrollFragment);
					break;
			}

			return scrollFragment;
		}

		@Override
		public CharSequence c(int pos) {
			return TAB_TITLES[pos];
		}

		@Override
		public int b() {
			return TAB_TITLES.length;
		}
	}

	@Override
	public HttpApi getHttpApi() {
		return this.getHostActivity().getHttpApi();
	}

	@Override
	public MainActivity getHostActivity() {
		return (MainActivity) this.q();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void setupContentView(View rootView) {
	}

	@Override
	public void initListeners() {
		this.orderLayout.setOnClickListener(new OpenFragmentClickListener2(this));

		this.cameraLayout.setOnClickListener(new PickImagesClickListener(this));

		this.rootLayout.setTouchEventListener(this);

		this.moreButton.setOnClickListener(new MoreClickListener(this));

		this.attentionText.setOnClickListener(new EditProfileClickListener(this));

		this.followText.setOnClickListener(new UserListClickListener(this));

		this.editText.setOnClickListener(new OpenFragmentClickListener3(this));

		this.headerView.getViewTreeObserver().
				addOnGlobalLayoutListener(new ContentTranslateLayoutListener(this));
	}

	public void openCamera() {
		final Uri fileUri = Uri.fromFile(new File(getTempPhotoPath()));
		Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		captureImageIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		try {
			this.a(captureImageIntent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this.context, R.string.no_camera, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		super.a(requestCode, resultCode, data);

		// A picker result with several images goes to the upload screen, and one image goes
		// straight to crop; an empty list does nothing.
		if (requestCode == REQUEST_MULTI_PICK) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					final ArrayList<String> customImages = data.getStringArrayListExtra(CUSTOM_IMAGES_EXTRA);
					// Throws if the extra is missing, since getStringArrayListExtra gives null
					// then.
					if (customImages.size() > 1) {
						ImageUploadFragment imageUploadFragment = new ImageUploadFragment();
						Bundle bundle = new Bundle();
						bundle.putStringArrayList(CUSTOM_IMAGES_KEY, customImages);
						imageUploadFragment.g(bundle);
						getHostActivity().showFragment(imageUploadFragment, R.id.main_root);
					} else if (customImages.size() == 1) {
						CropImageFragment imageCropFragment = new CropImageFragment();
						Bundle cropBundle = new Bundle();
						cropBundle.putString("path", customImages.get(0));
						imageCropFragment.g(cropBundle);
						getHostActivity().showFragment(imageCropFragment, R.id.main_root);
					}
				}
			}
			// The picker returns maxImageCount as its result code to ask for the camera instead.
			if (resultCode == MultipleImgPickerActivity.maxImageCount) {
				openCamera();
			}
		} else if ((requestCode == REQUEST_CAMERA) &&
				(resultCode == RESULT_OK)) {
			// The camera writes to the fixed temp path passed as EXTRA_OUTPUT, so the file is read
			// from there.
			if (getTempPhotoPath() != null) {
				File photoFile = new File(getTempPhotoPath());
				if (photoFile.exists())
				{
					Uri photoUri = Uri.fromFile(photoFile);
					openCropFragment(photoUri);
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_PICK) {
			Uri contactData = data.getData();
			Cursor contactCursor = this.getHostActivity().getContentResolver().
					query(contactData, null, null, null, null);
			// Assumes the picked contact has a row; the cursor is read without checking
			// moveToFirst.
			contactCursor.moveToFirst();
			String photoIdColName = contactCursor.getString(contactCursor.getColumnIndex("photo_id"));
			String rawContactIdColName = contactCursor.getString(contactCursor.getColumnIndex("_id"));
			try {
				// A missing or non-numeric id becomes 0; a photo id of 0 later makes the save
				// insert rather than update.
				this.contactPhotoId = Long.parseLong(photoIdColName);
			} catch (Exception e) {
				this.contactPhotoId = 0L;
			}
			try {
				this.contactRawId = Long.parseLong(rawContactIdColName);
			} catch (Exception e) {
				this.contactRawId = 0L;
			}
			contactCursor.close();
			File contactPhotoFile = new File(StorageDirs.getThumbDir(), "contact_photo.jpg");
			if (contactPhotoFile.exists())
			{
				Uri contactPhotoUri = Uri.fromFile(contactPhotoFile);
				openCropFragment(contactPhotoUri);
			}
		} else if ((resultCode == RESULT_OK) && (requestCode == 5))
		{
			String destination = StorageDirs.createCropPhotoFile().getAbsolutePath();
			ByteArrayOutputStream outputStream;
			Bitmap getBack = BitmapFactory.decodeFile(destination);
			// the cropped file may be missing or unreadable
			if (getBack != null) {
				outputStream = new ByteArrayOutputStream();
				getBack.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				byte[] photoByteArray = outputStream.
						toByteArray();
				saveContactPhoto(Long.valueOf(this.contactRawId), photoByteArray);
				if ((getBack != null) && (!getBack.isRecycled()))
					getBack.recycle();
			}
		}
	}

	private void saveContactPhoto(Long rawContactId, byte[] photoByteArray)
	{
		// An existing photo row is updated in place; otherwise a new photo data row is inserted
		// for the raw contact.
		if (contactPhotoId > 0L)
		{
			ContentValues operationValues = new ContentValues();
			operationValues.put("data15", photoByteArray);
			String[] selectionArgs = { Long.toString(rawContactId.longValue()),
					"vnd.android.cursor.item/photo" };
			getHostActivity().getContentResolver().
					update(ContactsContract.Data.CONTENT_URI, operationValues,
							"raw_contact_id=? and mimetype=?", selectionArgs);
		}
		else {
			ContentValues insertValues = new ContentValues();
			insertValues.put("raw_contact_id", rawContactId);
			insertValues.put("mimetype", "vnd.android.cursor.item/photo");
			insertValues.put("data15", photoByteArray);
			getHostActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, insertValues);
		}
	}

	public String getPathFromUri(Uri uri, ContentResolver contentResolver)
	{
		String[] projection = new String[1];
		projection[0] = "_data";
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		String pickedImage = null;
		if (cursor == null) {
			pickedImage = new File(uri.toString()).getAbsolutePath();
			pickedImage = pickedImage.replace("/file:", "");
		} else {
			cursor.moveToFirst();
			int i = cursor.getColumnIndex(projection[0]);
			pickedImage = cursor.getString(i);
			cursor.close();
		}
		return pickedImage;
	}

	/**
	 * Fixed name, so each capture overwrites the previous temp photo.
	 */
	private String getTempPhotoPath() {
		return String.format("%s%s%s",
				StorageDirs.getPicDir().getAbsolutePath(),
				File.separator, "temp.jpg");
	}

	/**
	 * Returns null when the picture directory is unavailable; otherwise a unique file named after
	 * the current millisecond.
	 */
	private android.net.Uri createCapturePhotoUri() {
		File picDir = StorageDirs.getPicDir();
		if (picDir == null)
			return null;
		this.capturePath = String.
				format("%s%s%s.jpg", picDir.
						getAbsolutePath(), File.separator, Long.valueOf(System.currentTimeMillis()));

		return Uri.fromFile(new File(this.capturePath));
	}

	private void openCropFragment(Uri uri) {
		CropImageFragment cropFragment = new CropImageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("path", uri.getPath());
		cropFragment.g(bundle);
		getHostActivity().showFragment(cropFragment, R.id.main_root);
	}

	@Override
	public void f() {
		// Lifecycle calls go to every child page still held in the weak map before the fragment's
		// own.
		for (Integer position :this.fragmentMap.keySet()) {
			BaseFragment2 baseFragment2 = this.fragmentMap.get(position);
			if (baseFragment2 == null) continue;
			baseFragment2.f();
		}

		super.f();
	}

	@Override
	public void e() {
		Iterator<Integer> positionIterator = this.fragmentMap.keySet().iterator();
		while (positionIterator.hasNext()) {
			Integer position = positionIterator.next();
			BaseFragment2 baseFragment2 = this.fragmentMap.get(position);
			if (baseFragment2 == null) continue;
			baseFragment2.e();
		}

		super.e();
	}

	@Override
	public void onScrollStateChanged(int state) {
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
	}

	@Override
	public void reload() {
		if ((this.fragmentMap != null) && (this.viewPager != null)) {
			// Reloads only the visible tab, and refreshes the header only when that tab's fragment
			// exists.
			BaseFragment2 fragment2 = this.fragmentMap.get(Integer.valueOf(this.viewPager.getCurrentItem()));
			if (fragment2 != null)
			{
				fragment2.reload();
				this.loadData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onSlide(MotionEvent event, float offset) {
	}

	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		if ((this.touchListeners != null) &&
				(this.viewPager != null) &&
				(this.viewPager.getCurrentItem() < this.touchListeners.b())) {
			HeaderTouchListener listener =
					this.touchListeners.
							a(this.viewPager.getCurrentItem());
			return listener.isDragging(event);
		}

		return false;
	}

	@Override
	public void onDown(float y) {
	}

	@Override
	public void onMove(float y, float deltaY) {
		// The new header offset is clamped to 0 (fully shown) and -headerScrollRange (fully
		// hidden); between those, the pager moves with it so it stays directly under the header.
		float translateY = deltaY + android.support.v4.view.ag.v(this.headerView);
		if (translateY >= 0.0F)
			this.showHeader(0L);
		else if (translateY <= -this.headerScrollRange) {
			this.hideHeader(0L);
		} else {
			android.support.v4.view.ag.y(this.headerView).d(translateY).a(0L).e();
			android.support.v4.view.ag.y(this.viewPager).d(translateY + this.headerScrollRange).a(0L).e();
		}
	}

	@Override
	public void onUp(boolean fling, float velocityY) {
		float translateY = android.support.v4.view.ag.v(this.headerView);
		// Only acts when the header rests partway; drag direction beyond the slop wins, otherwise
		// it snaps to the nearer end.
		if ((translateY != 0.0F) && (translateY != -this.headerScrollRange)) {
			if (this.scrollController.getDownY() - this.scrollController.getLastY() < -this.touchSlop)
				this.showHeader(computeAnimationDuration(true, translateY, fling, velocityY));
			else if (this.scrollController.getDownY() - this.scrollController.getLastY() > this.touchSlop)
				this.hideHeader(computeAnimationDuration(false, translateY, fling, velocityY));
			else if (translateY > -this.headerScrollRange / 2.0F)
				this.showHeader(computeAnimationDuration(true, translateY, fling, velocityY));
			else
				this.hideHeader(computeAnimationDuration(false, translateY, fling, velocityY));
		}
	}

	@Override
	public void addTouchListener(HeaderTouchListener listener, int position) {
		this.touchListeners.b(position, listener);
	}

	@Override
	public void removeTouchListener(HeaderTouchListener listener, int position) {
		// Removal is by position only; the listener argument is ignored.
		this.touchListeners.c(position);
	}

	@Override
	public boolean onInterceptTouch(MotionEvent event) {
		return this.scrollController.
				onInterceptTouchEvent(event, this.titleBarOffset + this.headerScrollRange);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return this.scrollController.onTouchEvent(event);
	}

	private void showHeader(long duration) {
		android.support.v4.view.ag.y(this.headerView).d(0.0F).a(duration).a(this.scrollInterpolator).e();
		android.support.v4.view.ag.y(this.viewPager).d(this.headerScrollRange).a(duration).a(this.scrollInterpolator).e();
		this.scrollController.setHeaderExpanded(true);
	}

	private void hideHeader(long duration) {
		android.support.v4.view.ag.y(this.headerView).d(-this.headerScrollRange).a(duration).a(this.scrollInterpolator).e();
		android.support.v4.view.ag.y(this.viewPager).d(0.0F).a(duration).a(this.scrollInterpolator).e();
		this.scrollController.setHeaderExpanded(false);
	}

	/**
	 * A fling takes remaining distance divided by speed in px/ms, times 1.5, capped at 300ms. For
	 * example, 200px at 2000px/s gives 200/2*1.5 = 150ms. Without a fling it always takes 300ms.
	 */
	private long computeAnimationDuration(boolean show, float translateY, boolean fling, float velocityY) {
		long duration = 0L;
		if (fling) {
			float distance;
			if (show)
				distance = Math.abs(this.headerScrollRange) - Math.abs(translateY);
			else
				distance = Math.abs(translateY);


			// A zero velocity divides to infinity, which the 300ms cap then clamps.
			duration = (long) (distance / (Math.abs(velocityY) / 1000.0F) * SPEED_FACTOR);
			if (duration > ANIMATION_MAX_DURATION)
				duration = ANIMATION_MAX_DURATION;
		}
		else {
			duration = ANIMATION_MAX_DURATION;
		}

		return duration;
	}
}
