/*
 * Pull-to-refresh handler for UserSearchFragment: it reloads from page 1 through loadUsers(true),
 * whose handler replaces the list once a non-empty page arrives.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class UserRefreshListener
    implements SwipeRefreshLayout.RefreshListener
{

    UserRefreshListener(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadUsers(true);
    }

    final UserSearchFragment fragment;
}
