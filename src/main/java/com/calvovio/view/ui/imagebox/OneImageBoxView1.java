/*
 * Shows a single image filling a square grid. The constructor inflates the layout and takes the
 * one image view. setLayoutW and applyLayout then make the grid and the image both the given side.
 * setImageFiles stamps each grid child's size onto its file, and bindImages displays the file and
 * attaches a click listener.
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

public class OneImageBoxView1  extends InterfaceGridlayout{

	public OneImageBoxView1(Context context) {
		this(context, null);	
	}
	
	public OneImageBoxView1(Context context, AttributeSet attrs) {
		super(context, attrs);	
		imageViews = new ArrayList<>();
		// Any context other than a MainActivity throws ClassCastException; the activity provides
		// the image loader.
		activity = (MainActivity)context;
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    View view = mInflater.inflate(R.layout.one_imageview_box_view1, this, true);
	    gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
	    // The range covers only image1, so the list holds exactly one view.
	    for(int index = R.id.image1;index<R.id.image1+1; index++){
	    	TopCropImageView imageView = (TopCropImageView)view.findViewById(index); 
	    	imageViews.add(imageView);
	    }
	}
		
	@Override
   public ArrayList<ImageFile> getImageFiles() {
       return imageFiles;
   }
	
	@Override
   public void setImageFiles(ArrayList<ImageFile> imageFiles) {
		// Runs once per grid child; a list shorter than that throws IndexOutOfBoundsException.
		for(int index = 0; index<gridLayout.getChildCount(); index++){
			imageFiles.get(index).setSize(gridLayout.getChildAt(index).getLayoutParams().width, gridLayout.getChildAt(index).getLayoutParams().height);
		}
       this.imageFiles = imageFiles;
   }
	
	@Override
	public void bindImages() {
		for(int index = 0; index<imageViews.size();index++){
	    	// imageFiles must already be set; only entry 0 is read, since the list has one view.
	    	activity.getImageLoader().displayImage(getImageFiles().get(index), imageViews.get(index));
	    	imageViews.get(index).setOnClickListener( new OneImageBoxView1ClickListener(this,index));
	    }
	}
	
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setLayoutW(int width) {
		layoutWidth = width;		
	}
	
	@Override
	public void applyLayout() {
		// A width of 720 makes the grid and the image both 720x720. If setLayoutW was never
		// called, layoutWidth is still 0 and both collapse to zero size.
		LayoutParams layoutParams = (LayoutParams) gridLayout.getLayoutParams();
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutWidth;
		gridLayout.setLayoutParams(layoutParams);
		
		LayoutParams imageParams = (LayoutParams) imageViews.get(0).getLayoutParams();
		imageParams.width = layoutWidth;
		imageParams.height = layoutWidth;
		imageViews.get(0).setLayoutParams(imageParams);
	}

	
	
}
