/*
 * A LinearLayout that inflates a layout holding an AbsoluteLayout and, on addImageViews, fills it
 * with one image view per entry of imgInfo. Each entry's "frameRect" gives the view's position and
 * size, and its "maskPath" names a file under filePath whose bitmap is combined with the splash
 * drawable. The setters only store values, so setImgInfo, setFilePath, setImageSize and setSize
 * must all be called before addImageViews. Every view gets an ImageItemClickListener holding this
 * view and the entry's index.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.model.PagingParams;
import com.calvovio.util.BitmapUtils;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomImageView extends LinearLayout implements ImageSelectorView {
	
    protected ImageSelectorView.ImageSelectListener imageClickListener;

    /** 存放展示图片列表信息 **/
    protected ArrayList<ImageFile> imageFiles;
    
    /**
     * Screen size in pixels, read once from the default display in the constructor.
     */
    private int screenWidth=0;
    private int screenHeight=0;
    
    /** 内容宽度 **/
	private int contentWidth;
	/** 内容高度 **/
	private int contentHeight;
	/** 图像数量 **/
	private int imageCount;
	/** 图片遮罩路径及位置信息 **/
	private List<HashMap<String, String>> imgInfo;
	/**
	 * Screen size minus content size, recomputed on each addImageViews call and added to every
	 * view's position after dip2px.
	 */
	private int horizontalOffset = 0;
	private int verticalOffset = 0;
	
	private AbsoluteLayout container;
	
	/** 本地图片存储路径 **/
	private String filePath;
	
	public CustomImageView(Context context){
		this(context, null);
	}
	
	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating with attachToRoot true returns this view, so the AbsoluteLayout is looked up
		// inside it.
		container = (AbsoluteLayout)LayoutInflater.from(context).inflate(R.layout.test_custom_view, this, true)
				.findViewById(R.id.my_layout);
		
		//---获得屏幕的宽、高---
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay(); 
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
	
	@Override
	public void setImageFiles(ArrayList<ImageFile> imageFiles) {
		this.imageFiles = imageFiles;
	}
	
	@Override
	public ArrayList<ImageFile> getImageFiles() {
		return this.imageFiles;
	}

	@Override
	public void setoClickListener(ImageSelectorView.ImageSelectListener moreImageClick) {
		this.imageClickListener = moreImageClick;
	}

	@Override
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public void setImageSize(int width, int height) {
		this.contentWidth = width;
		this.contentHeight = height;
	}
	
	@Override
	public void setImgInfo(List<HashMap<String, String>> imgInfo) {
		this.imgInfo = imgInfo;
	}
	
	@Override
	public void setSize(int size) {
		this.imageCount = size;
	}
	
	/**
	 * Builds views in imgInfo order, so index i in a click listener matches imgInfo entry i.
	 */
	public void addImageViews() {
		List<PagingParams> paramsList = new ArrayList<PagingParams>();
		
		for (int i = 0; i < imgInfo.size(); i++) {
			PagingParams page = new PagingParams();
			// Both keys must be present in every map; a missing "frameRect" makes the replace
			// calls throw.
			String path = imgInfo.get(i).get("maskPath");
			String s = imgInfo.get(i).get("frameRect");
			// "{10,20,300,400}" becomes "10,20,300,400", giving x=10, y=20, width=300, height=400.
			// The values are stored in startIndex, pageSize, totalCount and pageCount. Spaces
			// after commas make parseInt throw, and fewer than four numbers overflows arr.
			s = s.replace("{", "");
			s = s.replace("}", "");
			
			String[] arr = s.split(",");
			
			page.setStartIndex(Integer.parseInt(arr[0]));
			page.setPageSize(Integer.parseInt(arr[1]));
			page.setTotalCount(Integer.parseInt(arr[2]));
			page.setPageCount(Integer.parseInt(arr[3]));
			page.setSortOrder(path);
			
			paramsList.add(page);
		}
		
		// For example, a 1080-pixel screen with contentWidth 720 gives a horizontalOffset of 360,
		// which is then passed through dip2px before being added to x.
		horizontalOffset = screenWidth - contentWidth;
		verticalOffset = screenHeight - contentHeight;
		
		// imageCount must be at least imgInfo.size(), since views is indexed by i.
		RecyclingImageView[] views = new RecyclingImageView[imageCount];
		for (int i = 0; i < paramsList.size(); i++) {
			
			RecyclingImageView value = new RecyclingImageView(getContext());
			views[i] = value;
			// Must run before setViewPosition, which casts the existing layout params to
			// AbsoluteLayout.LayoutParams.
			setViewSize(value, paramsList.get(i).getTotalCount(), paramsList.get(i).getPageCount());
			setViewPosition(value, paramsList.get(i).getStartIndex() + 
					DisplayUtil.dip2px(getContext(), horizontalOffset), paramsList.get(i).getPageSize() + 
					DisplayUtil.dip2px(getContext(), verticalOffset));
			
			File file = new File(this.filePath + File.separator + paramsList.get(i).getSortOrder());
			Bitmap fgBitmap = com.hike.libary.util.BitmapUtils.decodeBitmap(getContext(), file, null, 0, 0, false);
			Bitmap bgBitmap = com.hike.libary.util.BitmapUtils.decodeResource(getContext(), R.drawable.splash);
			// The splash bitmap is scaled to the decoded file's exact size so that both inputs of
			// the SRC_IN overlay match.
			bgBitmap = com.hike.libary.util.BitmapUtils.scaleBitmap(bgBitmap, fgBitmap.getWidth(), fgBitmap.getHeight());
			fgBitmap = BitmapUtils.overlay(bgBitmap, fgBitmap, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			value.setImageBitmap(fgBitmap);
			
			value.setScaleType(ImageView.ScaleType.CENTER_CROP);
			value.setOnClickListener(new ImageItemClickListener(this, i));
			container.addView(value);
			
		}
	}
	
	/**
	 * Only adjusts x and y on params already set by setViewSize.
	 */
	public void setViewPosition(View view, int x, int y) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        lp.x = x;
        lp.y = y;
        view.setLayoutParams(lp);
    }
	
	public void setViewSize(View view, int width, int height){
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
        view.setLayoutParams(lp);
    }
}
