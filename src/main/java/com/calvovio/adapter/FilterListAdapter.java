/*
 * Lists filter choices as an image plus title, with a cover view marking the selected entry.
 * getView restores the cover for each row from selectedPosition, and each row gets a
 * FilterItemClickListener that updates selectedHolder and selectedPosition on the adapter.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.Attachment;
import com.hike.libary.ui.RecyclingImageView;

import java.util.List;

public class FilterListAdapter extends ArrayAdapter<Attachment> {
    private final AbstractActivity activity;

    private final LayoutInflater inflater;
    /**
     * Holder of the row whose cover was last shown, so a click on another row can hide it. It is
     * package-visible for FilterItemClickListener.
     */
    FilterItemViewHolder selectedHolder;
    /**
     * −1 means no filter is selected yet, so every cover starts hidden.
     */
    int selectedPosition = -1;

    public FilterListAdapter(Context context, int resource, List<Attachment> objects) {
        super(context, resource, objects);
        this.inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an AbstractActivity, or the cast throws ClassCastException.
        this.activity = (AbstractActivity) context;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_list_item, parent, false);
            viewHolder = new FilterItemViewHolder();
            viewHolder.image = (RecyclingImageView) convertView.findViewById(R.id.cimage);
            viewHolder.title = (TextView) convertView.findViewById(R.id.ctitle);
            viewHolder.cover = (ImageButton) convertView.findViewById(R.id.ccover);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (FilterItemViewHolder) convertView.getTag();
        }
        // Recycled rows may carry another row's cover state, so visibility is set again on every
        // bind from selectedPosition.
        if (selectedPosition == position) {
            viewHolder.cover.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cover.setVisibility(View.INVISIBLE);
        }
        // Attachment.type is used here as a drawable resource id, and key as the displayed title.
        viewHolder.image.setImageResource(getItem(position).type);
        viewHolder.title.setText(getItem(position).key);

        // A new listener is attached on each bind so it captures this row's position and holder.
        convertView.setOnClickListener(new FilterItemClickListener(this, position, viewHolder));
        return convertView;
    }


    public static class FilterItemViewHolder {
        private RecyclingImageView image;
        private TextView title;
        ImageButton cover;
    }
}
