/*
 * A screen for composing a post with up to nine images and a text field. The starting image paths
 * come from the intent extra KEY_CUSTOM_IMAGES and fill a three-column grid. More images come from
 * the multi-image picker, or from the camera, whose photo is cropped square before it is added.
 * Every change to imagePaths goes through trimImages or a direct edit followed by
 * notifyDataSetChanged, so the grid stays in step with the list. The click listeners call back
 * into openPicker, openCamera, replaceImage and removeImage.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.crop.Crop;
import com.calvovio.ui.adapter.UploadImageAdapter;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.KeyboardControlEditText;
import com.hike.libary.cache.ImageCacheParams;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class UpImageActivity extends AbstractActivity {

	/**
	 * Request codes let onActivityResult tell the picker's reply from the camera's.
	 */
	private static final int REQUEST_PICK_IMAGES = 2;

	private static final int REQUEST_CAMERA = 1;
	/**
	 * Upper bound that trimImages enforces on imagePaths.
	 */
	public static final int MAX_IMAGES = 9;

	public static final String KEY_CUSTOM_IMAGES = "custom_images";

	private String photoPath;

	/**
	 * 右上角标题
	 */
	private TextView rightTitleView;
	/**
	 * 左上角标题按钮
	 */
	private ImageButton leftTitleButton;
	/**
	 * 标题文字
	 */
	private TextView titleView;

	/**
	 * Text field on this screen; it is package-visible, so code outside the class can read what
	 * the user typed.
	 */
	KeyboardControlEditText editText;
	
	private GridView imageGrid;
	
	/**
	 * Backing list that the grid adapter displays; index-based edits here must be followed by
	 * notifyDataSetChanged.
	 */
	final ArrayList<String> imagePaths = new ArrayList<String>();
	
	UploadImageAdapter gridAdapter;
	
	/**
	 * 图片缓存
	 */
	private ImageLoader imageCache;
	private static final String KEY_OLD_REQUEST_CODE = "oldRequestCode";

	/**
	 * Kept through onSaveInstanceState and restored in onCreate, so it survives the activity being
	 * recreated.
	 */
	private int oldRequestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			oldRequestCode = savedInstanceState.getInt(KEY_OLD_REQUEST_CODE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_OLD_REQUEST_CODE, oldRequestCode);
	}

	@Override
	public int getRootViewId() {
		return R.id.au_root;
	}

	@Override
	public File getCacheDir() {
		return StorageDirs.getCacheDir();
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	protected void initData() {
		// The loader must exist before the adapter receives it in the next lines.
		initImageCache();
		gridAdapter = new UploadImageAdapter(context, R.layout.fg_upload_grid_item, imagePaths);
		gridAdapter.setImageLoader(imageCache);
		imagePaths.addAll(getIntent().getStringArrayListExtra(
				KEY_CUSTOM_IMAGES));
		// trimImages calls gridAdapter.setFull, so the adapter has to be created first. A starting
		// list longer than nine is cut down here.
		trimImages();
		int col = 3;
		// Cell width is the screen width minus 32dp of margins, split over three columns. For
		// example, on a 1080px screen where 32dp is 96px, each cell is (1080-96)/3 = 328px.
		int imageW = (getScreenWidth() - DisplayUtil.dip2px(context, 32.0F))
				/ col;
		gridAdapter.setItemSize(imageW);
		imageGrid.setAdapter(gridAdapter);
	}

	@Override
	protected void initOther() {

	}

	@Override
	public void onInitView() {
	}

	@Override
	protected void bindListeners() {
		leftTitleButton.setOnClickListener(clickListener);
		rightTitleView.setOnClickListener(clickListener);
		imageGrid.setOnItemClickListener(new UpImageItemClickListener(this));
	}

	public void openPicker() {
		Intent i = new Intent(this, MultipleImgPickerActivity.class);
		startActivityForResult(i, REQUEST_PICK_IMAGES);
	}

	public void openCamera() {
		Intent intent = new Intent(this, FilterCameraActivity.class);
		// The camera screen is asked to write its photo to the fixed temp path that
		// onActivityResult later checks.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempImagePath());
		try {
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.no_camera, Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * Index must be within imagePaths, or ArrayList.set throws.
	 */
	public void replaceImage(int index, String path) {
		imagePaths.set(index, path);
		gridAdapter.notifyDataSetChanged();
	}

	private final View.OnClickListener clickListener = new UpImageClickListener(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_uploadimg);
		editText=(KeyboardControlEditText) findViewById(R.id.au_txt);
		imageGrid = (GridView) findViewById(R.id.au_grid);
		rightTitleView = (TextView) findViewById(R.id.title_right);
		rightTitleView.setText("下一步");
		leftTitleButton = (ImageButton) findViewById(R.id.title_left);
		titleView = (TextView) findViewById(R.id.title_txt);
		leftTitleButton.setImageResource(R.drawable.top_back_iv);
		titleView.setText(R.string.publish_tep1);
	}
	
	/**
	 * Removing shifts later images down by one.
	 */
	public void removeImage(int index) {
		imagePaths.remove(index);
		gridAdapter.notifyDataSetChanged();
	}
	
	private void initImageCache() {
		ImageCacheParams cacheParams = new ImageCacheParams(
				getCacheDir());
		cacheParams.setMemCacheSizePercent(.2f); // Set memory cache to 20% of mem class
		imageCache = new ImageLoader<>(this);
		imageCache.addImageCache(cacheParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		// imageCache is only created in initData, so every lifecycle hook checks for null first.
		if (imageCache != null) {
			imageCache.setExitTasksEarly(false);
		}
	}

	@Override
	public void onPause() {
		if (imageCache != null) {
			imageCache.setPauseWork(false);
			// 暂停加载图片
			imageCache.setExitTasksEarly(true);
			imageCache.flushCache();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (imageCache != null) {
			imageCache.closeCache();
		}
	}

	@Override
	public void onDestroy() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are only taken on RESULT_OK. Picked paths are appended, then trimmed, so
		// existing images keep their places: with 7 shown and 4 picked, the last 2 are dropped.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGES) {
			if (data != null) {
				imagePaths.addAll(data.getStringArrayListExtra(KEY_CUSTOM_IMAGES));
				trimImages();
				gridAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (data != null) {
				if (getTempImagePath() != null) {
				    	File f = new File(getTempImagePath());
				    	if (f.exists()) {
					    cropImage(Uri.fromFile(f));
				    	}
				}
			}
		}
		else if (requestCode == 6709 && data != null) {
			String imgPath = Crop.getOutput(data).getPath();
			File f = new File(imgPath);
			if (f.exists()) {
				imagePaths.add(f.getAbsolutePath());
				trimImages();
				gridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void trimImages() {
		// Extra paths are dropped from the end, so the newest additions are lost first.
		while (imagePaths.size() > MAX_IMAGES) {
			imagePaths.remove(imagePaths.size() - 1);
		}
		// The adapter is marked full only when exactly nine remain.
		if (imagePaths.size() == MAX_IMAGES) {
			gridAdapter.setFull(true);
		}
	}
	/**
	 * 获取文件全部路径
	 */
	public String getPathFromUri(Uri uri, ContentResolver resolver){
		String[] projection = {MediaStore.Images.Media.DATA};

		// Reads the DATA column of the first row returned for the uri.
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		cursor.moveToFirst();
		int column_index = cursor.getColumnIndex(projection[0]);
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	private void cropImage(Uri source){
		// The crop writes to a new timestamp-named file, capped at 720x720 and forced square.
		Uri dest = createImageUri();
		new Crop(source)
		.output(dest)
		.withMaxSize(720, 720)
		.asSquare()
		.start(this);
	}
	
	private String getTempImagePath() {
		// Always the same name inside the picture directory, so each camera shot overwrites the
		// previous temp file.
		return String.format("%s%s%s",
			StorageDirs.getPicDir().getAbsolutePath(), File.separator, 
			"temp.jpg");
	}
	
	private Uri createImageUri() {
		// Stays null when no picture directory is available. Otherwise the name is the current
		// millisecond count, for example 12345 gives "<picDir>/12345.jpg", and photoPath is set to
		// it as well.
		Uri imageFilePath = null;
		File file = StorageDirs.getPicDir();
		if (file == null) {
		} else {
			photoPath = String.format("%s%s%s.jpg",
					file.getAbsolutePath(), File.separator, 
					String.valueOf(System.currentTimeMillis()));
			File imageFile = new File(photoPath);
			imageFilePath = Uri.fromFile(imageFile);
		}
		return imageFilePath;
	}
}
