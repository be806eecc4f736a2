/*
 * Shows device images as a square three-column grid for the multi-image picker. Each cell sizes
 * its image to a third of the screen width, loads the image through the activity's image loader,
 * and shows a selected or unselected icon based on whether the image's path is in selectedPaths.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private List<ImageFile> images;
    private Context context;
    private final LayoutInflater inflater;
    private final AbstractActivity activity;
    /**
     * Paths of the images the picker has selected. The list is public and read on every bind, so
     * callers change it and call notifyDataSetChanged to refresh the icons.
     */
    public ArrayList<String> selectedPaths;

    public AlbumGridAdapter(Context context, List<ImageFile> images,
            ArrayList<String> selectedPaths) {
        this.context = context;
        this.images = images;
        this.selectedPaths = selectedPaths;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be a MultipleImgPickerActivity, or the cast throws ClassCastException.
        activity = (MultipleImgPickerActivity)context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {

        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AlbumViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.album_gridview_item, viewGroup, false);

            viewHolder = new AlbumViewHolder();
            viewHolder.image = (RecyclingImageView) convertView
                    .findViewById(R.id.cimage);
            viewHolder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.select_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }
        // Cell width is (screen width − 1dp in px) / 3, using integer division. For example, a
        // 1080 px screen at density 3 gives (1080 − 3) / 3 = 359 px.
        int imageWidth = (activity.getScreenWidth() - DisplayUtil.dip2px(
                activity, 1.0F))
                / 3;
        final ImageFile imageFile = images.get(position);
        // The ImageFile carries the target size, so the loader can decode the image at cell size
        // and not at full resolution.
        imageFile.setSize(imageWidth, imageWidth);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.image
                .getLayoutParams();
        // The image view's layout params must be FrameLayout params, because the cell layout holds
        // the image inside a FrameLayout.
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        viewHolder.image.setLayoutParams(layoutParams);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        activity.getImageLoader().loadImage(imageFile,
                viewHolder.image);

        // When selectedPaths is null or empty, the icon is not touched and keeps whatever image
        // the layout or an earlier bind gave it.
        if (selectedPaths != null && selectedPaths.size() != 0) {
            if (selectedPaths.contains(imageFile.getPath())) {
                viewHolder.selectIcon
                        .setImageResource(R.drawable.ic_selected_img);
            } else {
                viewHolder.selectIcon
                        .setImageResource(R.drawable.ic_unselected_img);
            }
        }
        return convertView;
    }

    class AlbumViewHolder {
        RecyclingImageView image;
        ImageView selectIcon;
    }
}
