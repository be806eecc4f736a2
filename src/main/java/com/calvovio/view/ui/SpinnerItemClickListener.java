/*
 * Item click handler for a CustomSinnper list. It writes the chosen item's text into the anchor
 * view in a fixed style, closes the drop-down, and passes the selection on to the spinner's item
 * selected listener.
 */
package com.calvovio.view.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.calvovio.R;

class SpinnerItemClickListener implements
        AdapterView.OnItemClickListener {
    final CustomSinnper spinner;
    final Drawable drawable;

    SpinnerItemClickListener(CustomSinnper spinner, Drawable drawable) {
        this.spinner = spinner;
        this.drawable = drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item's toString is used, so the adapter's items decide the text that appears.
        spinner.anchorView.setText(parent
                .getItemAtPosition(position).toString());
        spinner.anchorView.setTextSize(14);
        spinner.anchorView.setTextColor(spinner.getResources().getColor(R.color.newmainGray6));
        // The drawable goes in the right-hand slot, with no drawable in the other three.
        spinner.anchorView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null);

        // The anchor is updated and the list closed before the callback, so the callback already
        // sees the new text.
        spinner.dismissDropDown();

        // itemSelectedListener must be set, or this throws.
        spinner.itemSelectedListener.onItemSelected(parent, view, position, id);
    }
}
