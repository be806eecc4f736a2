/*
 * Shows three images in a square grid sized from one width: a full-width tile two thirds tall, a
 * one-third square, and a two-thirds by one-third tile. Callers set the width, apply the layout,
 * hand over files, then bind. setImageFiles stores each cell's size on its file, and bindImages
 * loads the files and wires a click listener per position.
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

public class ThreeImageBoxView7 extends InterfaceGridlayout {

    public ThreeImageBoxView7(Context context) {
        this(context, null);
    }

    /**
     * The context must be a MainActivity, or the cast throws. Inflating with attachToRoot true
     * places the layout under this box and returns this box.
     */
    public ThreeImageBoxView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        this.activity = ((MainActivity) context);
        View view = LayoutInflater.from(context).inflate(R.layout.three_imageview_box_view7, this, true);
        gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
        // the image view ids are consecutive, starting at image1
        for (int i = R.id.image1; i < 2131624381; i++) {
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
    }

    @Override
    public void bindImages() {
        // Needs setImageFiles first, with at least as many files as image views. Index i selects
        // the file to load and is the position a click reports.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new ThreeImageBoxView7ClickListener(this, i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Copies each grid cell's current layout-param size onto the matching file, so the sizes
        // reflect layoutWidth only after applyLayout. A list shorter than the grid's child count
        // throws.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            imageFiles.get(i).setSize(gridLayout.getChildAt(i).getLayoutParams().width, gridLayout.getChildAt(i).getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // With layoutWidth 300 the grid is 300 by 300 and the tiles are 300 by 200, 100 by 100 and
        // 200 by 100. Integer division truncates, so 301 still gives 200 and 100.
        GridLayout.LayoutParams gridLayoutLayoutParams = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        gridLayoutLayoutParams.width = layoutWidth;
        gridLayoutLayoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(gridLayoutLayoutParams);

        GridLayout.LayoutParams layoutParamsImg1 = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        layoutParamsImg1.width = layoutWidth;
        layoutParamsImg1.height = layoutWidth * 2 / 3;
        imageViews.get(0).setLayoutParams(layoutParamsImg1);

        GridLayout.LayoutParams layoutParamsImg2 = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        layoutParamsImg2.width = layoutWidth / 3;
        layoutParamsImg2.height = layoutWidth / 3;
        imageViews.get(1).setLayoutParams(layoutParamsImg2);

        GridLayout.LayoutParams layoutParamsImg3 = (GridLayout.LayoutParams) imageViews.get(2).getLayoutParams();
        layoutParamsImg3.width = layoutWidth * 2 / 3;
        layoutParamsImg3.height = layoutWidth / 3;
        imageViews.get(2).setLayoutParams(layoutParamsImg3);
    }


}
