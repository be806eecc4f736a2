package com.calvovio.view.fragment;

import android.view.View;

/**
 * Hides the soft keyboard when the search home area is clicked; the view clicked is ignored.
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
        SearchInputFragment.hideKeyboard(fragment.getMainActivity());
    }

    final SearchHomeFragment fragment;
}
