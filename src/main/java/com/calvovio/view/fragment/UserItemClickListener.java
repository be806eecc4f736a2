/*
 * Item-click listener that UserSearchFragment.bindListeners attaches to the search input; it keeps
 * a reference to that fragment and takes no action on a click.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    UserItemClickListener(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }

    final UserSearchFragment fragment;
}
