/*
 * Lays out four images in a square grid: one cell takes half the width and the full height, and
 * three take half the width and a third of the height each. The constructor inflates the cells.
 * The calls must then run in order: setLayoutW, applyLayout, setImageFiles, bindImages.
 * applyLayout sizes everything from one side length, setImageFiles copies each grid child's size
 * onto its file, and bindImages loads the files and sets click listeners.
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

public class FourImageBoxView2 extends InterfaceGridlayout{

	public FourImageBoxView2(Context context) {
		this(context, null);	
	}
	
	public FourImageBoxView2(Context context, AttributeSet attrs) {
		super(context, attrs);	
		imageViews = new ArrayList<>();
		// Throws ClassCastException unless the context is a MainActivity, whose image loader
		// bindImages relies on.
		activity = (MainActivity)context;
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    View view = mInflater.inflate(R.layout.four_imageview_box_view2, this, true);
	    gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
	    // Steps through the integer ids image1 to image4 inclusive, which yields the four views in
	    // slot order only if those ids are consecutive.
	    for(int index = R.id.image1;index<R.id.image4+1; index++){
	    	TopCropImageView imageView = (TopCropImageView)view.findViewById(index); 
	    	imageViews.add(imageView);
	    }
	}
		
	@Override
	public void bindImages() {
		for(int index = 0; index<imageViews.size();index++){
	    	// Needs imageFiles set first with an entry for every slot; slot i shows file i.
	    	activity.getImageLoader().displayImage(getImageFiles().get(index), imageViews.get(index));
	    	// Each view gets its own listener built from this box and its slot index.
	    	imageViews.get(index).setOnClickListener( new FourImageBoxView2ClickListener(this,index));
	    }
	}
	
	@Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }
	
	@Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
		for(int index = 0; index<gridLayout.getChildCount(); index++){
			// Fails with IndexOutOfBoundsException if the list holds fewer files than the grid has
			// children.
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
		// Only stores the width; nothing is resized until applyLayout runs.
		layoutWidth = width;		
	}

	@Override
	public void applyLayout() {
		LayoutParams layoutParams = (LayoutParams) gridLayout.getLayoutParams();
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutWidth;
		gridLayout.setLayoutParams(layoutParams);
		
		// For a width of 900, slot 0 becomes 450x900 and slots 1 to 3 become 450x300, so the three
		// stack to the full 900. At 1000 they get 333 each and fall one pixel short.
		LayoutParams imageParams = (LayoutParams) imageViews.get(0).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth;
		imageViews.get(0).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(1).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth/3;
		imageViews.get(1).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(2).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth/3;
		imageViews.get(2).setLayoutParams(imageParams);
		
		imageParams = (LayoutParams) imageViews.get(3).getLayoutParams();
		imageParams.width = layoutWidth/2;
		imageParams.height = layoutWidth/3;
		imageViews.get(3).setLayoutParams(imageParams);
	}

	
	
}
