/*
 * Shows a grid of image files given as path strings, each loaded at a fixed square size through an
 * ImageCache. setSize and setImageCache must be called before the grid draws. The size is applied
 * to a cell's layout params only when the cell is inflated, and getView uses imageCache without a
 * null check. Every bind also reports its position to the UploadGridListener's onSelect.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.hike.libary.cache.ImageCache;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片网格
 */
public class UploadGridAdapter2 extends ArrayAdapter<String> {
    public interface UploadGridListener {
        void onSelect(int position);

        void onRemove(int position);
    }

    private UploadGridListener listener;


    public void setListener(UploadGridListener listener) {
        this.listener = listener;
    }

    public UploadGridAdapter2(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        // The caller's list is kept as the ArrayList items, so the constructor requires an
        // ArrayList and throws ClassCastException for any other List.
        items = (ArrayList<String>) objects;
    }

    private final ArrayList<String> items;
    private ImageCache imageCache;

    private final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public void setImageCache(ImageCache cache) {
        this.imageCache = cache;
    }

    /**
     * Edge length in pixels for both the cells and the decoded images. It is zero until setSize is
     * called.
     */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fg_upload_grid_item,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (RecyclingImageView) convertView
                    .findViewById(R.id.up_item);
            // The parent of up_item must be a LinearLayout for this cast to work. Width and height
            // are fixed here once per inflated cell, so a later setSize changes the decode size of
            // recycled cells but not their dimensions.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image
                    .getLayoutParams();
            params.width = size;
            params.height = size;
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is a file path. The ImageFile is built from that file and sized to size ×
        // size.
        File fl = new File(getItem(position));
        ImageFile imageFile = new ImageFile(fl);
        imageFile.setSize(size, size);
        imageCache.loadImage(imageFile, holder.image);
        // onSelect fires on every bind, including when cells are redrawn during scrolling, and not
        // only on touch.
        if (listener != null) {
            listener.onSelect(position);
        }
        return convertView;
    }

    public static class ViewHolder {
        private RecyclingImageView image;
    }

}
