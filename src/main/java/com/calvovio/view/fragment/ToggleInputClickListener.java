/*
 * Acts as a back control: if the options row is hidden it is shown again, and otherwise the
 * activity goes back.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ToggleInputClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    ToggleInputClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only optionsLayout changes here; rootLayout keeps its visibility.
        if (this.owner.optionsLayout.getVisibility() == 8) {
            this.owner.optionsLayout.setVisibility(0);
        } else {
            this.owner.getMainActivity().goBack();
        }
    }
}
