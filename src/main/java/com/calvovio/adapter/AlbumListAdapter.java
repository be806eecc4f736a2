/*
 * Binds each album to a row showing its cover image, name and image count. The cover is sized
 * square to half the screen width, and loading is handed to the hosting activity's image loader.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.hike.libary.model.Album;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.util.List;

public class AlbumListAdapter extends ArrayAdapter<Album> {

    private final AbstractActivity activity;
    private final LayoutInflater inflater;
    public AlbumListAdapter(Context context, int resourceId, List<Album> albumItems) {
        super(context, resourceId, albumItems);
        // The context must be a MultipleImgPickerActivity, or this cast throws ClassCastException.
        this.activity = (MultipleImgPickerActivity) context;
        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        AlbumHolder holder = null;

        final Album item = getItem(position);

        if (convertView == null) {
            view = inflater.inflate(R.layout.album_item, parent, false);

            holder = new AlbumHolder();
            holder.image = (RecyclingImageView) view.findViewById(R.id.cimage);
            holder.title = (TextView) view.findViewById(R.id.ctitle);
            holder.count = (TextView) view.findViewById(R.id.cnum);

            view.setTag(holder);
        } else {
            holder = (AlbumHolder) view.getTag();
        }

        // Half the screen width after taking off 1dp. Example: at 1080 px wide and 3 px per dp,
        // (1080 - 3) / 2 = 538 with integer division.
        int itemWidth = (activity.getScreenWidth() - DisplayUtil.dpToPx(activity, 1.0F)) / 2;
        final ImageFile imageFile = item.getCover();
        // This sets the size on the Album's own cover object, so the loader decodes at the
        // displayed size.
        imageFile.setSize(itemWidth, itemWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();

        params.width = itemWidth;
        params.height = itemWidth;

        holder.image.setLayoutParams(params);
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        activity.getImageLoader().loadImage(imageFile, holder.image);
        holder.title.setText(item.getName());
        // The count is shown followed by the unit 张, e.g. "12张".
        holder.count.setText(String.format("%s张", item.getCount()));


        return view;
    }

    public static class AlbumHolder {
        private RecyclingImageView image;
        private TextView title;
        private TextView count;
    }


}
