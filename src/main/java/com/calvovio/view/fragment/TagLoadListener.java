/*
 * Answers TagSearchFragment's load-more gesture: once the grid tag is "false" after an empty page,
 * it only stops the loader; otherwise it calls search with an empty keyword to fetch the next
 * page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class TagLoadListener
    implements SwipeRefreshLayout.LoadListener
{

    TagLoadListener(TagSearchFragment tagsearchfragment)
    {
        fragment = tagsearchfragment;
    }

    @Override
    public void onLoad()
    {
        if(fragment.listView.getTag() != null && fragment.listView.getTag().equals("false"))
            fragment.refreshLayout.setLoading(false);
        else
            fragment.search("", false);
    }

    final TagSearchFragment fragment;
}
