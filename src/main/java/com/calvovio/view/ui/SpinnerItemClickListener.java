package com.calvovio.view.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.calvovio.R;

/**
 * Shows the chosen item as restyled text with a trailing drawable, closes the popup, then forwards
 * the click.
 */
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
        spinner.selectedText.setText(parent
                .getItemAtPosition(position).toString());
        spinner.selectedText.setTextSize(14);
        // getColor(int) is deprecated on newer APIs but still works.
        spinner.selectedText.setTextColor(spinner.getResources().getColor(R.color.newmainGray6));
        spinner.selectedText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null);

        spinner.dismissPopup();

        // onItemClickListener must be set, or this throws.
        spinner.onItemClickListener.onItemClick(parent, view, position, id);
    }
}
