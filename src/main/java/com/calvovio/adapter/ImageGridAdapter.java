/*
 * Backs a three-column picker grid where position 0 is a camera tile and every later position is
 * an image. Cell width comes once from the screen width. Image cells show an overlay when their
 * position is in the shared selectedPositions list. The two view types are kept apart so recycled
 * views always carry the holder type the cast expects.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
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

public class ImageGridAdapter extends ArrayAdapter<ImageFile> {
    /**
     * Replaced in the constructor by the caller's list, so this adapter and the caller share one
     * selection list.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    public static final int TYPE_COUNT = 2;
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_IMAGE = 1;

    private final AbstractActivity activity;
    private final LayoutInflater inflater;
    private int columnWidth;


    public ImageGridAdapter(Context context, ArrayList<Integer> selectedPositions, int resourceId, List<ImageFile> d) {
        super(context, resourceId, d);
        this.selectedPositions = selectedPositions;
        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = (MultipleImgPickerActivity) context;
        // Three equal columns after taking off 8dp. Example: at 1080 px wide and 3 px per dp,
        // (1080 - 24) / 3 = 352.
        columnWidth = (activity.getScreenWidth() - DisplayUtil.dpToPx(activity, 8.0F)) / 3;

    }

    /**
     * Clears the caller's list as well, since it is the same object; the grid only changes after
     * the next bind.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ImageHolder imageHolder = null;
        CameraHolder cameraHolder = null;
        // getItem runs for every position, including the camera tile, so the list needs an entry
        // at position 0 as well.
        final ImageFile imageFile = getItem(position);

        int type = getItemViewType(position);


        // Because getViewTypeCount returns 2, a recycled convertView always matches this
        // position's type, so the getTag casts below are safe.
        if (convertView == null) {

            switch (type) {
                case TYPE_IMAGE:
                    view = inflater.inflate(R.layout.detail_item, parent, false);

                    imageHolder = new ImageHolder();
                    imageHolder.image = (RecyclingImageView) view.findViewById(R.id.cimage);
                    imageHolder.cover = (FrameLayout) view.findViewById(R.id.item_layout_cover);
                    imageHolder.coverImage = (ImageView) view.findViewById(R.id.item_layout_cover_img);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageHolder.image.getLayoutParams();

                    params.width = columnWidth;
                    params.height = columnWidth;

                    imageHolder.image.setLayoutParams(params);
                    // The overlay reuses the image's params, so it covers exactly the same square.
                    imageHolder.cover.setLayoutParams(params);

                    view.setTag(imageHolder);
                    break;

                case TYPE_CAMERA:
                    view = inflater.inflate(R.layout.camera_item, parent, false);
                    cameraHolder = new CameraHolder();
                    cameraHolder.cameraLayout = (FrameLayout) view.findViewById(R.id.camera_item_lay);

                    // These params come from inflating with the parent, so they are changed in
                    // place here without a setLayoutParams call.
                    AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                    layoutParams.width = columnWidth;
                    layoutParams.height = columnWidth;

                    view.setTag(cameraHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_IMAGE:
                    imageHolder = (ImageHolder) view.getTag();
                    break;

                case TYPE_CAMERA:

                    cameraHolder = (CameraHolder) view.getTag();
                    break;
            }
        }


        switch (type) {
            case TYPE_IMAGE:
                // Decodes at cell size to match the displayed square.
                imageFile.setSize(columnWidth, columnWidth);
                imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
                activity.getImageLoader().loadImage(imageFile, imageHolder.image);
                // The overlay is hidden first, so a recycled view never keeps a stale mark; it is
                // shown again only when this position is selected.
                imageHolder.cover.setVisibility(View.GONE);

                if (selectedPositions.size() != 0) {
                    // Integer.valueOf makes contains compare by value against the stored Integer
                    // positions.
                    if (selectedPositions.contains(Integer.valueOf(position))) {
                        imageHolder.cover.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_CAMERA:
                break;
        }


        return view;
    }

    // 第一项为拍照入口
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    public static class ImageHolder {
        private RecyclingImageView image;
        private FrameLayout cover;
        private ImageView coverImage;
    }

    public static class CameraHolder {
        public FrameLayout cameraLayout;
    }
}
