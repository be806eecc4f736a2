/*
 * Load-more handler for UserSearchFragment's list: a tag of "false" means the last page was empty,
 * so it only stops the loader; otherwise loadUsers(false) appends the next page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class UserLoadListener
    implements SwipeRefreshLayout.LoadListener
{

    UserLoadListener(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void onLoad()
    {
        if(fragment.userList.getTag() != null && fragment.userList.getTag().equals("false"))
            fragment.refreshLayout.setLoading(false);
        else
            fragment.loadUsers(false);
    }

    final UserSearchFragment fragment;
}
