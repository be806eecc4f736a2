/*
 * Full-screen preview of a cached image: onCreate reads an ImageInfo from the "key" extra, decodes
 * its cached file at twice the screen width and fits it on screen through a Matrix. One finger
 * drags and two fingers pinch-zoom, each move rebuilt from the matrix saved when the gesture
 * began. After every touch, checkMatrix keeps the scale between minScale and MAX_SCALE and
 * centerImage pulls the image back to cover or centre on the screen.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvovio.R;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.hike.libary.util.BitmapUtils;

import java.io.File;

public class PreviewActivity extends AbstractActivity implements View.OnTouchListener{

	ImageView imageView; // 展示大图的ImageView
	Matrix matrix = new Matrix(); // 动作矩阵，控制图片动作
	Matrix savedMatrix = new Matrix(); // 保存的原始数据
	/**
	 * Holds one of the MODE_ values: DRAG on first touch, ZOOM once a second finger lands more
	 * than 10 px away, NONE on any finger lift.
	 */
	int mode = 0;
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	PointF startPoint = new PointF(); // 起始点
	PointF midPoint = new PointF(); // 缩放中心点
	float oldDist = 1f; // 缩放开始时两指间的距离
	/**
	 * Set by fitToScreen to the ratio that fits the whole bitmap on screen.
	 */
	float minScale; // 最小的比例
	static final float MAX_SCALE = 4f; // 最大的比例
	Bitmap bitmap; // 要显示的Bitmap
	DisplayMetrics displayMetrics; // 保存屏幕的参数
	private ImageInfo item;

	/**
	 * Copies the whole bundle into the intent; onCreate expects an ImageInfo under "key".
	 */
	public static void start2(Activity activity,Bundle bundle){
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		imageView = (ImageView) findViewById(R.id.imag);

  		// Target width is twice the screen width and height keeps the item's aspect ratio, e.g.
  		// screen 720 and item 1000×1500 give 1440×2160; the float cast keeps the ratio from
  		// truncating.
  		item  = (ImageInfo) this.getIntent().getExtras().getSerializable("key");		
		int size = this.getScreenWidth();
		size = size * 2;
		int width = (int) size;
		int height = (int) ((float) width / item.width * item.height);
		// The cached file is named by the item's cacheKeyHash inside the primary storage
		// directory.
		bitmap = BitmapUtils.decodeBitmap(context, new File(StorageDirs.getPrimaryDir(), item.cacheKeyHash), null,width, height, true);
		
		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(this);
		// Screen metrics are read before fitToScreen and center, which both measure against them;
		// fitting first lets centring use the scaled size.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		fitToScreen();
		center();
		imageView.setImageMatrix(matrix);
	} 

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 处理拖动和缩放事件，核心类：PointF，Matrix
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 拖动
			// The matrix and start point are saved so each move is rebuilt from this state plus
			// the total offset, not summed event by event.
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				matrix.set(savedMatrix);
				// Example: down at (100,200) and move to (130,180) translate the saved matrix by
				// (30,-20).
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (mode == MODE_ZOOM) { // 缩放
				float newDist = spacing(event);
				// Spans of 10 px or less are skipped, as dividing by such small distances makes
				// the ratio jump.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The ratio is against the span when the second finger landed, e.g. 200 to 300
					// px scales by 1.5 about the midpoint.
					float tScale = newDist / oldDist;
					matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 多个点触摸
			// With the fingers 10 px or closer the mode stays as it was, so the gesture continues
			// as a drag.
			oldDist = spacing(event);
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
		default:
			;
		}
		imageView.setImageMatrix(matrix);
		checkMatrix();
		return true;
	}

	private void checkMatrix() {
		// 检测图片的动作，实现边缘自动收缩
		float[] values = new float[9];
		// values[0] is the x scale of the matrix.
		matrix.getValues(values);
		if (mode == MODE_ZOOM) {
			// 检测最小最大的压缩比例
			if (values[0] < minScale)
				matrix.setScale(minScale, minScale);
			// Under minScale the matrix is reset to plain minScale, dropping its translation
			// before center re-positions it; over MAX_SCALE it returns to the state from when the
			// pinch began.
			if (values[0] > MAX_SCALE)
				matrix.set(savedMatrix);
		}
		center();
	}

	// 适合屏幕
	private void fitToScreen() {
		// Example: screen 720×1280 and bitmap 1440×2160 give scaleX 0.5 and scaleY about 0.59, so
		// 0.5 is applied. minScale keeps the ratio even above 1, though the matrix is only scaled
		// below 1.
		float scale = 1;
		float scaleX = (float) displayMetrics.widthPixels / (float) bitmap.getWidth();
		float scaleY = (float) displayMetrics.heightPixels / (float) bitmap.getHeight();
		scale = Math.min(scaleX, scaleY);
		minScale = scale;
		if (scale < 1) {
			matrix.postScale(scale, scale);
		}
	}

	// 控制图片居中
	private void center() {
		centerImage(true, true);
	}
	
	
	/**
	 * 对图片进行重置
	 * 
	 * @param horizontal
	 *            true:水平方向的处理
	 * @param vertical
	 *            true：垂直方向的处理
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {
		
		// Maps the bitmap bounds through a copy of the matrix to get the on-screen rectangle.
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		float screenHeight = displayMetrics.heightPixels;
		float screenWidth = displayMetrics.widthPixels;
		
		float deltaX = 0;
		float deltaY = 0;

		if (vertical) {
			// 图片小于屏幕大小,则居中显示。大于屏幕,上方留空则往上移,下方留空则往下移
			if (height < screenHeight) {
				// Example: height 1000 on a 1280 screen with top at 50 gives deltaY 140 minus 50,
				// that is 90, which centres it.
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			// Horizontally the same rules: narrower than the screen is centred, otherwise a gap at
			// the left or right edge is closed.
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		// 移动当前矩阵
		matrix.postTranslate(deltaX, deltaY);
	}

	// 两点间距离
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so at least two pointers must be down; the callers invoke it
		// only during two-finger events.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 处理缩放时的中点坐标
	private void calcMidPoint(PointF point, MotionEvent event) {
		// The zoom centre is the average of the two pointer positions.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onInitView() {
		
	}
}
