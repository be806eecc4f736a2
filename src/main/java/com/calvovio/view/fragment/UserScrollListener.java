/*
 * Forwards each scroll amount reported by the user list to MainActivity.slideSearchLayout and
 * leaves touch-scroll events unhandled; UserSearchFragment.bindListeners registers it.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;

import com.calvovio.view.ui.ScroolListView;

class UserScrollListener
    implements ScroolListView.ScrollListener
{

    UserScrollListener(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void onTouchScroll(MotionEvent motionevent, float f)
    {
    }

    @Override
    public void onScroll(float f)
    {
        fragment.getMainActivity().slideSearchLayout(f);
    }

    final UserSearchFragment fragment;
}
