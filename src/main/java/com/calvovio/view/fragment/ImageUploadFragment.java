/*
 * Builds a publish screen with a text field and a grid of up to MAX_IMAGES local image paths held
 * in selectedImages. Paths arrive from the fragment arguments, from MultipleImgPickerActivity
 * results, or from a result read with Crop.getOutput. A single pick or a camera capture opens a
 * crop fragment instead. Each change to the list goes through trimToLimit and notifyDataSetChanged
 * on the static uploadAdapter. The grid cell after the images opens the picker through
 * UploadGridItemClickListener, and the title text hands the list and text to UploadTask through
 * PublishClickListener. The ImageFetcher cache created in initData is adjusted and released in the
 * I, J, i and K overrides.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.crop.Crop;
import com.calvovio.adapter.UploadGridAdapter;
import com.calvovio.util.GraphicsUtils;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.PublishEditText;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageUploadFragment extends BaseFragment2 {

	
	private ImageButton backButton;
	private TextView titleText;
	PublishEditText editText;
	private GridView gridView;
	/**
	 * In a, this list is replaced by the list under CUSTOM_IMAGES_KEY. It is then passed to the
	 * adapter, to CropImageFragment2 and to UploadTask.
	 */
	ArrayList<String> selectedImages = new ArrayList<String>();
	/**
	 * Static so that UploadGridItemClickListener can read the limit flag through the class. Each
	 * initData replaces it with a new adapter.
	 */
	static UploadGridAdapter uploadAdapter;
	private com.hike.libary.cache.ImageFetcher imageCache;
	/**
	 * Upper bound that trimToLimit enforces. Reaching it exactly sets the adapter's limit flag.
	 */
	public static final int MAX_IMAGES = 6;

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;

	private String photoPath;

	public static final int RESULT_OK = -1;
	public static final String CUSTOM_IMAGES_KEY = "custom_images";

	private ImageView titleImage;

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		// Reads the path list before the superclass call. The arguments must contain
		// CUSTOM_IMAGES_KEY, because later code uses the list directly.
		selectedImages = getArguments().getStringArrayList(CUSTOM_IMAGES_KEY);
		super.a(savedInstanceState);
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.activity_uploadimg, container, false);
	}

	@Override
	public void initData() {
		initImageCache();
		uploadAdapter = new UploadGridAdapter(this.context, R.layout.fg_upload_grid_item, selectedImages);
		uploadAdapter.setImageLoader(imageCache);
		// trimToLimit runs only after uploadAdapter is assigned, because it may set the limit flag
		// on the adapter. For example, an argument list of 8 paths is cut to its first 6 here.
		trimToLimit();
		// Three columns share the screen width minus 32 dp, using integer division. For example, a
		// 1080-pixel screen where dipToPx gives 96 yields 328-pixel items.
		int itemSize = (getMainActivity().getScreenWidth() - DisplayUtil.dipToPx(context, 32.0f)) / 3;
		uploadAdapter.setItemSize(itemSize);
		gridView.setAdapter(uploadAdapter);
	}

	private void trimToLimit() {
		// Removes from the end, so the earliest paths survive. For example, 9 paths lose their
		// last 3.
		while (selectedImages.size() > MAX_IMAGES)
			selectedImages.remove(selectedImages.size() - 1);
		// The flag is set only here, and only when exactly MAX_IMAGES paths remain.
		if (selectedImages.size() == MAX_IMAGES)
			uploadAdapter.setUploadLimitReached(true);
	}

	@Override
	protected void onPrepare(View view) {

	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new PublishBackClickListener(this));
		gridView.setOnItemClickListener(new UploadGridItemClickListener(this));
		titleText.setOnClickListener(new PublishClickListener(this));
	}

	public void openPicker() {
		Intent intent = new Intent(getMainActivity(), MultipleImgPickerActivity.class);
		// The result returns to onActivityResult under REQUEST_PICK, with the chosen paths under
		// CUSTOM_IMAGES_KEY.
		startActivityForResult(intent, REQUEST_PICK);
	}

	public void openCamera() {
		// The camera app is told to write the full image to the fixed temp.jpg path, which
		// onActivityResult checks afterwards. Each capture overwrites the previous file.
		Uri uri = Uri.fromFile(new File(getTempPath()));
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		try {
			startActivityForResult(camera, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this.context, R.string.no_camera, Toast.LENGTH_LONG).show();
		}
	}

	public void replaceImage(int index, String path) {
		// index must lie within the current list, otherwise ArrayList throws. The grid is
		// refreshed afterwards.
		selectedImages.set(index, path);
		uploadAdapter.notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void findViews(View parent) {
		editText = (PublishEditText) parent.findViewById(R.id.publish_et);
		gridView = (GridView) parent.findViewById(R.id.au_grid);
		titleText = (TextView) parent.findViewById(R.id.title_right);
		titleText.setText("发布");
		backButton = (ImageButton) parent.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		titleImage = (ImageView) parent.findViewById(R.id.title_txt);
		// Focus is placed on the text field, and then toggleKeyboard flips the soft keyboard's
		// visibility.
		editText.requestFocus();
		toggleKeyboard();
	}

	public void removeImage(int index) {
		selectedImages.remove(index);
		uploadAdapter.notifyDataSetChanged();
	}

	private void initImageCache() {
		com.hike.libary.cache.ImageCacheParams cacheParams = new com.hike.libary.cache.ImageCacheParams(
				StorageDirs.getCacheDir());
		cacheParams.setMemCacheSizePercent(0.2f);
		imageCache = new com.hike.libary.cache.ImageFetcher<>(getMainActivity());
		imageCache.addImageCache(cacheParams);
	}

	@Override
	public void I() {
		super.I();
		// imageCache is null until initData has run, which is why this override and the following
		// ones check it.
		if (imageCache != null) {
			imageCache.setExitTasksEarly(false);
		}
	}

	@Override
	public void J() {
		if (imageCache != null) {
			imageCache.setPauseWork(false);
			imageCache.setExitTasksEarly(true);
			imageCache.flushCache();
		}
		super.J();
	}

	@Override
	public void i() {
		super.i();
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	@Override
	public void K() {
		if (imageCache != null) {
			imageCache.closeCache();
		}
		super.K();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result is handled in this branch. The other two branches test
		// only the request code and a non-null intent.
		if (resultCode == RESULT_OK && requestCode == REQUEST_PICK) {
			if (data != null) {
				ArrayList<String> paths = data.getStringArrayListExtra(CUSTOM_IMAGES_KEY);
				// Two or more paths are appended and trimmed. For example, 4 existing plus 3
				// picked gives 7, which is trimmed to 6. Exactly one path opens CropImageFragment2
				// with the current list under "pathList". An empty list changes nothing.
				if (paths.size() > 1) {
					selectedImages.addAll(paths);
					trimToLimit();
					uploadAdapter.notifyDataSetChanged();
				} else if (paths.size() == 1) {
					
					com.calvovio.view.fragment.CropImageFragment2 fragment = new com.calvovio.view.fragment.CropImageFragment2();
					Bundle args = new Bundle();
					args.putString("path", paths.get(0));
					args.putStringArrayList("pathList", selectedImages);
					fragment.setArguments(args);
					getMainActivity().showFragment(fragment, R.id.main_root);
				}
			}
		} else if (requestCode == REQUEST_CAMERA && data != null) {
			// Reads back the temp.jpg that openCamera asked the camera app to write. The preview
			// opens only if that file exists.
			if (getTempPath() != null) {
				File file = new File(getTempPath());
				if (file.exists()) {
					showPreview(Uri.fromFile(file));
				}
			}
		} else if (requestCode == 6709 && data != null) {
			// The output Uri of the 6709 result is read with Crop.getOutput. Its path is added
			// only if the file exists, and the list is then trimmed like picker results.
			String path = Crop.getOutput(data).getPath();
			File file = new File(path);
			if (file.exists()) {
				selectedImages.add(file.getAbsolutePath());
				trimToLimit();
				uploadAdapter.notifyDataSetChanged();
			}
		} 
	}

	public String getPathFromUri(Uri uri, ContentResolver cr) {
		String[] projection = {
				MediaStore.Images.Media.DATA
		};

		Cursor cursor = cr.query(uri, projection, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(projection[0]);
		String path = cursor.getString(columnIndex);
		cursor.close();
		return path;
	}

	private void showPreview(Uri uri) {
		CropImageFragment fragment = new CropImageFragment();
		Bundle args = new Bundle();
		args.putSerializable("path", uri.getPath());
		fragment.setArguments(args);
		getMainActivity().showFragment(fragment, R.id.main_root);
	}

	private String getTempPath() {
		// Resolves to the picture directory, then the separator, then temp.jpg, so the capture
		// request and its later check use the same file.
		return String.format("%s%s%s", StorageDirs.getPicDir().getAbsolutePath(),
				File.separator, "temp.jpg");
	}

	private Uri createImageUri() {
		File picDir = StorageDirs.getPicDir();
		if (picDir == null)
			return null;

		photoPath = String.format("%s%s%s.jpg", picDir.getAbsolutePath(), File.separator,
				System.currentTimeMillis());
		Uri uri = Uri.fromFile(new File(photoPath));
		return uri;
	}

	@Override
	public void onIndexChanged(int index) {

	}

	Notification buildNotification(int iconId, String title, String text) {
		Notification noti = new Notification(iconId, text,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification when the user taps it. No content intent is
		// attached.
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		// The text argument is shown as both the ticker and the expanded title, and title becomes
		// the body. For example, PublishClickListener's second string appears as the title and its
		// first string as the body.
		noti.setLatestEventInfo(context, text, title, null);
		return noti;
	}

	@Override
	public void onReload() {
		// Re-runs trimToLimit, which needs uploadAdapter to have been set already.
		trimToLimit();
	}

	/**
	 * Toggles rather than shows, so calling it while the keyboard is up hides it. findViews calls
	 * it once after focusing the text field.
	 */
	public void toggleKeyboard() {
		((InputMethodManager) getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// isActive is checked before hiding. Any exception raised here, including one from a
			// missing activity, is printed and swallowed.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean validateContent() {
		boolean flag = true;
		// The budget is 140 minus the count from GraphicsUtils.countChineseAsTwo. A count of 140
		// still passes. A count of 141 gives -1, which shows the toast and returns false.
		int num = 140 - GraphicsUtils.countChineseAsTwo(editText.getText().toString());
		if (num < 0) {
			flag = false;
			Toast.makeText(getMainActivity(), "不能超过140个字", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
