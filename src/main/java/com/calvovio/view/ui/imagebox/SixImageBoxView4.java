/*
 * Arranges six images in a square grid inflated from a layout resource. Entries 0 and 3 are
 * half-width squares, and the other four are half the width wide and a quarter of it tall.
 * setLayoutW feeds applyLayout, which sets the sizes. setImageFiles copies those sizes onto the
 * images by index. bindImages then displays each image and attaches a click listener carrying its
 * cell index.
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

public class SixImageBoxView4 extends InterfaceGridlayout{
    public SixImageBoxView4(Context context) {
        this(context,null);
    }

    public SixImageBoxView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // The context has to be a MainActivity or this cast throws ClassCastException; its image
        // loader is used in bindImages.
        activity = (MainActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.six_imageview_box_view4, this, true);
        gridLayout = (GridLayout)view.findViewById(R.id.my_gridlayout);

        // Relies on image1 through image5 being consecutive ids; image6 is added after the loop,
        // for six entries in id order.
        for(int i = R.id.image1; i<R.id.image6;i++){
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
        imageViews.add((TopCropImageView) view.findViewById(R.id.image6));
    }

    @Override
    public void bindImages() {
        // Requires setImageFiles to have supplied at least one image per image view, since both
        // lists are read with the same index.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new SixImageBoxView4ClickListener(this,i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Records each grid child's current size on the image at the same index, so the list must
        // be at least as long as the child count; sizes reflect applyLayout only if it ran first.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            android.view.ViewGroup.LayoutParams lp = gridLayout.getChildAt(i).getLayoutParams();
            imageFiles.get(i).setSize(lp.width,lp.height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        // Only remembers the width for applyLayout.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // The grid is set to a square of the full width.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)gridLayout.getLayoutParams();
        layoutParams.width =layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(0).getLayoutParams();
        // Half-width square: 400 by 400 for a width of 800.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(1).getLayoutParams();
        // Half the width wide and a quarter tall: 400 by 200 for 800, and 1001 gives 500 by 250
        // after integer division.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/4;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/4;
        imageViews.get(2).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(3).getLayoutParams();
        // Entry 3 repeats the half-width square of entry 0.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(3).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(4).getLayoutParams();
        // Entries 4 and 5 repeat the half-by-quarter size of entries 1 and 2.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/4;
        imageViews.get(4).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(5).getLayoutParams();
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/4;
        imageViews.get(5).setLayoutParams(layoutParams);
    }
}
