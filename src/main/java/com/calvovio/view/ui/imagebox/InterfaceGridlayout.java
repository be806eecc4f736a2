/*
 * Holds the state shared by the image-box grids: the inflated grid, the owning activity, the side
 * length, the cell views with their files, and a click listener set through setoClickListener.
 * Subclass constructors fill gridLayout and imageViews.
 */
package com.calvovio.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;

import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.TopCropImageView;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;

public abstract class InterfaceGridlayout extends GridLayout implements ImageBox{

	protected GridLayout  gridLayout;
	protected MainActivity activity;
	protected int layoutWidth;
	protected ImageBox.OnImageClickListener listener;
	/**
	 * Null until a subclass constructor creates it.
	 */
	protected  ArrayList<TopCropImageView> imageViews = null;
	protected ArrayList<ImageFile> imageFiles;
	
	public InterfaceGridlayout(Context context) {
		this(context, null);	
	}

	public InterfaceGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (MainActivity)context;
	}

	@Override
	public void setoClickListener(OnImageClickListener listener) {
		this.listener=listener;
		
	}
	
}
