/*
 * Binds Atlas2 favorites to square grid cells showing the thumbnail of each album's first cover.
 * Cells are reused through a view holder; each bind resizes the image, builds an ImageFile cache
 * entry for the thumbnail and lets the FavoriteListener load it. Taps on the image and on the
 * whole cell both end in the listener's onItemClick.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.XCRoundRectImageView;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

public class FavoriteGridAdapter extends ArrayAdapter<Atlas2> {
    /**
     * Width of one of three columns after taking 1dp off the screen width; applied only when a
     * cell is first inflated. Example: a 1080px screen at density 3 gives (1080 - 3) / 3 = 359.
     */
    private int itemSize;
    public interface FavoriteListener{
        void onItemClick(final int position, final Atlas2 atlas);
        void displayImage(ImageFile imgFile, RecyclingImageView imgItem);
    }

    public void setListener(FavoriteListener listener) {
        this.listener = listener;
    }

    FavoriteListener listener;
    private final LayoutInflater inflater;
    private ArrayList<Atlas2> items;

    private final MainActivity activity;

    public FavoriteGridAdapter(Context context, int resource,ArrayList<Atlas2> items) {
        super(context,resource,items);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be a MainActivity; the cast fails otherwise.
        this.activity = (MainActivity) context;
        itemSize=(activity.getScreenWidth()- DisplayUtil.dpToPx(activity,1.0F))/3;
        this.items=items;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Atlas2 atlas=items.get(position);
        final ArrayList<ImageInfo> covers = atlas.covers;

        FavoriteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.usercenter_fav_item, parent, false);
            holder = new FavoriteViewHolder();
            holder.image = (XCRoundRectImageView) convertView.findViewById(R.id.showImg);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            param.width= itemSize;
            param.height= itemSize;
            holder.image.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        holder.image.setOnClickListener(new FavoriteClickListener(this,position));
        // This local shadows the field and uses a 26dp gutter, so every bound cell ends up smaller
        // than at inflation: on the same screen (1080 - 78) / 3 = 334px, also used as the load
        // size.
        int itemSize=(activity.getScreenWidth()- DisplayUtil.dpToPx(activity,26.0F))/3;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.image.setLayoutParams(params);
        // Each album needs at least one cover; an empty covers list throws here.
        ImageInfo coverImage = covers.get(0).thumb;
        final ImageFile imageFile=new ImageFile(new File(StorageDirs.getPrimaryDir(),coverImage.cacheKeyHash));
        imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(coverImage.url);
        imageFile.setSize(itemSize, itemSize);
        imageFile.setLoadingImage(R.drawable.msg_item_default_loading);
        if(listener!=null){
            listener.displayImage(imageFile, holder.image);
        }

        // The image handler looks up the item at click time, while this one reports the Atlas2
        // captured now.
        if(listener!=null){
            convertView.setOnClickListener(new FavoriteCoverClickListener(this,position,atlas));
        }
        return convertView;
    }

    public static class FavoriteViewHolder {
        private XCRoundRectImageView image;
    }

}
