/*
 * Answers KindSearchFragment's load-more gesture: a grid tag of "false" means an empty page
 * already came back, so it only stops the loader; otherwise it asks search for the next page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class KindLoadListener
    implements SwipeRefreshLayout.LoadListener
{

    KindLoadListener(KindSearchFragment kindsearchfragment)
    {
        fragment = kindsearchfragment;
    }

    @Override
    public void onLoad()
    {
        if(fragment.listView.getTag() != null && fragment.listView.getTag().equals("false"))
            fragment.refreshLayout.setLoading(false);
        else
            fragment.search("", false);
    }

    final KindSearchFragment fragment;
}
