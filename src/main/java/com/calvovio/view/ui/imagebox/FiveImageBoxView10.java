/*
 * Builds a five-tile square image grid from one width: one wide tile plus four small square ones,
 * each loaded from the matching image file and clickable by index. setLayoutW stores the width,
 * applyLayout turns it into tile sizes, setImageFiles copies those sizes onto the files and keeps
 * the list, and bindImages loads and wires the tiles, so that order matters.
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

/**
 * 五张图片
 */
public class FiveImageBoxView10 extends InterfaceGridlayout {

    public FiveImageBoxView10(Context context) {
        this(context, null);
    }

    /**
     * The context must be a MainActivity, otherwise the cast throws ClassCastException; its image
     * loader is used later in bindImages.
     */
    public FiveImageBoxView10(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = ((MainActivity) context);
        imageViews = new ArrayList<TopCropImageView>();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.five_imageview_box_view10, this, true);
        gridLayout =  (GridLayout)itemView.findViewById(R.id.my_gridlayout);
        // Relies on the ids image1 through image5 being consecutive integers in that order, so the
        // list index follows the id order.
        for (int i = R.id.image1; i <R.id.image5+1; i++) {
            imageViews.add((TopCropImageView)itemView.findViewById(i));
        }
    }




    @Override
    public void bindImages() {
        // Reads imageFiles by tile index, so setImageFiles must run first with at least five
        // entries.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().loadSingleImg(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveImageBoxView10ClickListener(this,i));
        }
    }


    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    /**
     * 更新图片数组的size
     */
    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Stamps each file with the width and height currently in its tile's layout params;
        // running after applyLayout means these are the computed pixel values rather than the
        // inflated ones.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            imageFiles.get(i).setSize(gridLayout.getChildAt(i). getLayoutParams().width, gridLayout.getChildAt(i). getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setLayoutW(int width) {
        // Stored only; applyLayout is what uses it.
        layoutWidth = width;

    }

    @Override
    public void applyLayout() {
        GridLayout.LayoutParams glp = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        glp.width = layoutWidth;
        glp.height = layoutWidth;
        gridLayout.setLayoutParams(glp);
        GridLayout.LayoutParams params1 = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        params1.width= layoutWidth;
        params1.height= layoutWidth*3/4;
        imageViews.get(0).setLayoutParams(params1);
        GridLayout.LayoutParams params2 = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        params2.width= layoutWidth/4;
        params2.height= layoutWidth/4;
        imageViews.get(1).setLayoutParams(params2);
        GridLayout.LayoutParams params3 = (GridLayout.LayoutParams) imageViews.get(2).getLayoutParams();
        params3.width= layoutWidth/4;
        params3.height= layoutWidth/4;
        imageViews.get(2).setLayoutParams(params3);
        GridLayout.LayoutParams params4 = (GridLayout.LayoutParams) imageViews.get(3).getLayoutParams();
        params4.width= layoutWidth/4;
        params4.height= layoutWidth/4;
        imageViews.get(3).setLayoutParams(params4);
        GridLayout.LayoutParams params5 = (GridLayout.LayoutParams) imageViews.get(4).getLayoutParams();
        params5.width= layoutWidth/4;
        params5.height= layoutWidth/4;
        imageViews.get(4).setLayoutParams(params5);
    }
}
