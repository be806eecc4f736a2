/*
 * Lays out four images in a square grid of two half-width columns of heights. Slots 0 and 3 are a
 * third of the side tall, and slots 1 and 2 two thirds tall. The constructor inflates the layout
 * and collects the views. applyLayout turns the width given to setLayoutW into cell sizes, and
 * setImageFiles copies each grid child's size onto its file. bindImages then displays file i in
 * view i with a per-slot click listener. Calling bindImages before setImageFiles fails on the
 * unset list.
 */
package com.calvovio.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.TopCropImageView;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;

public class FourImageBoxView7 extends InterfaceGridlayout{

	public FourImageBoxView7(Context context) {
		this(context, null);	
	}
	
	public FourImageBoxView7(Context context, AttributeSet attrs) {
		super(context, attrs);	
		imageViews = new ArrayList<>();
		// Requires a MainActivity context; anything else throws ClassCastException at
		// construction.
		activity = (MainActivity)context;
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    View view = mInflater.inflate(R.layout.four_imageview_box_view7, this, true);
	    gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
	    // Builds the list in id order from image1 to image4, valid only while those ids are
	    // numerically consecutive.
	    for(int index = R.id.image1;index<R.id.image4+1; index++){
	    	TopCropImageView imageView = (TopCropImageView)view.findViewById(index); 
	    	imageViews.add(imageView);
	    }
	}
		
	@Override
	public void bindImages() {
		for(int index = 0; index<imageViews.size();index++){
	    	// Slot i shows file i, so the file list must be ordered like the views.
	    	activity.getImageLoader().displayImage(getImageFiles().get(index), imageViews.get(index));
	    	imageViews.get(index).setOnClickListener( new FourImageBoxView7ClickListener(this,index));
	    }
	}
	
	@Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }
	
	@Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
		for(int index = 0; index<gridLayout.getChildCount(); index++){
			// Sizes come from the layout params at call time, so run applyLayout first to record
			// the computed pixel sizes.
			imageFiles.get(index).setSize(gridLayout.getChildAt(index).getLayoutParams().width, gridLayout.getChildAt(index).getLayoutParams().height);
		}
        this.imageFiles = imageFiles;
    }
	
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setLayoutW(int width) {
		// Only saves the width; applyLayout must follow for it to take effect.
		layoutWidth = width;		
	}
	
	@Override
	public void applyLayout() {
		LayoutParams layoutParams = (LayoutParams) gridLayout.getLayoutParams();
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutWidth;
		gridLayout.setLayoutParams(layoutParams);
		
		LayoutParams imageParams = (LayoutParams) imageViews.get(0).getLayoutParams();
		// With 900, slots 0 and 3 become 450x300 and slots 1 and 2 450x600. A third-high and a
		// two-thirds-high cell together reach 900.
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth/3;
		imageViews.get(0).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(1).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth*2/3;
		imageViews.get(1).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(2).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth*2/3;
		imageViews.get(2).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(3).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth/3;
		imageViews.get(3).setLayoutParams(imageParams);
	}

	
	
}
