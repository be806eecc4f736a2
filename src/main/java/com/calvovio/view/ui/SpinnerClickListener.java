/*
 * Click handler that opens the CustomSinnper by calling show with the Context captured when the
 * listener was made.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
    final CustomSinnper spinner;
    final Context context;

    SpinnerClickListener(CustomSinnper spinner, Context context) {
        this.spinner = spinner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.spinner.show(context);
    }
}
