package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.InputUtils;

/**
 * Hides the soft keyboard when the search home area is clicked; the view clicked gives the window.
 */
class ContextClickListener
    implements android.view.View.OnClickListener
{

    ContextClickListener(SearchHomeFragment searchhomefragment)
    {
        fragment = searchhomefragment;
    }

    @Override
    public void onClick(View view)
    {
        InputUtils.hideKeyboard(fragment.getMainActivity(), view);
    }

    final SearchHomeFragment fragment;
}
