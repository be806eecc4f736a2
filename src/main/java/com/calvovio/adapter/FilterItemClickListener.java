/*
 * Click handler for a filter row. It makes at most one row's cover visible: tapping the selected
 * row toggles its cover, and tapping another row hides the previous cover and shows the new one.
 * Either way, the tapped row becomes the adapter's selected row.
 */
package com.calvovio.adapter;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final FilterListAdapter adapter;
    final int position;
    final FilterListAdapter.FilterItemViewHolder holder;

    FilterItemClickListener(FilterListAdapter t_adapter, int t_position,
            FilterListAdapter.FilterItemViewHolder t_holder) {
        adapter = t_adapter;
        position = t_position;
        holder = t_holder;
    }

    @Override
    public void onClick(View v) {
        // The same row was tapped again, so its cover is flipped between visible and invisible.
        if (adapter.selectedPosition == position) {
            if (holder.cover.isShown()) {
                holder.cover.setVisibility(View.INVISIBLE);
            } else {
                holder.cover.setVisibility(View.VISIBLE);
            }
        } else {
            if (adapter.selectedHolder != null) {
                adapter.selectedHolder.cover.setVisibility(View.INVISIBLE);
            }
            holder.cover.setVisibility(View.VISIBLE);

        }
        // The holder and position are stored even after toggling off, so the next tap on this row
        // toggles again.
        adapter.selectedHolder = holder;
        adapter.selectedPosition = position;
    }
}
