/*
 * Handles the response to one loadUsers call. parseResponse turns the body into Users through
 * User.parseList, onSuccess merges them into the fragment's users, and onFinish stops both the
 * loader and the spinner, whichever one started.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class UserSearchHandler extends ResponseHandler
{

    public void handleFailure(int i, Header aheader[], Throwable throwable, String s, ArrayList<User> arraylist)
    {
        if(fragment.getMainActivity() == null);
    }

    @Override
    public void onFinish()
    {
        // Both indicators are reset because the same handler class serves refresh and load-more.
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);
        super.onFinish();
    }

    public void handleSuccess(int i, Header aheader[], String s, ArrayList<User> arraylist)
    {
        // All updates are skipped when getMainActivity() returns null.
        if(fragment.getMainActivity() != null)
        {
            // A null or empty page sets the tag "false" so UserLoadListener stops paging. The
            // users already shown stay, and the adapter is not notified.
            if(arraylist == null || arraylist.size() == 0)
            {
                fragment.userList.setTag("false");
            } else
            {
                // A refresh replaces the users and a load-more appends to them; for example, a
                // refresh that returns 5 users leaves exactly those 5.
                if(refresh)
                    fragment.users.clear();
                fragment.users.addAll(arraylist);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Object parseResponse(String s)
        throws Throwable
    {
        return parseUsers(s);
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s, Object obj)
    {
        handleSuccess(i, aheader, s, (ArrayList)obj);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFailure(int i, Header aheader[], Throwable throwable, String s, Object obj)
    {
        handleFailure(i, aheader, throwable, s, (ArrayList)obj);
    }

    protected ArrayList<User> parseUsers(String s)
        throws Throwable
    {
        return User.parseList(s);
    }

    final boolean refresh;
    final UserSearchFragment fragment;

    UserSearchHandler(UserSearchFragment usersearchfragment, boolean flag)
    {
        fragment = usersearchfragment;
        refresh = flag;
    }
}
