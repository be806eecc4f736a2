/*
 * Supplies a blank page that fills its parent with a transparent background, so whatever lies
 * behind it shows through.
 */
package com.calvovio.view.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class EmptyPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code, using the Context returned by q().
        LinearLayout linear = new LinearLayout(q());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linear.setLayoutParams(layoutParams);
        linear.setBackgroundColor(Color.TRANSPARENT);
        return linear;
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Stores an empty string under "nothing", so the saved-state bundle always holds at least
        // one entry.
        outState.putString("nothing", "");
    }

}
