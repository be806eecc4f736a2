package com.calvovio.view.fragment;

import android.view.View;

/**
 * The search button of the search home opens the keyword search; the view clicked is ignored.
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
        SearchInputFragment.show(fragment.getMainActivity());
    }

    final SearchHomeFragment fragment;
}
