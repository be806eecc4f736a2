/*
 * Back action for the title's left button in UserSearchFragment: it hides the soft keyboard first,
 * then asks the main activity to go back.
 */
package com.calvovio.view.fragment;

import android.view.View;

class UserClearClickListener
    implements android.view.View.OnClickListener
{

    UserClearClickListener(UserSearchFragment usersearchfragment)
    {
        fragment = usersearchfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.hideKeyboard();
        fragment.getMainActivity().goBack();
    }

    final UserSearchFragment fragment;
}
