/*
 * Click handler for the favorite list's back button: it asks the main activity to go back, then
 * notifies the fragment's BackListener if one is set.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener11 implements android.view.View.OnClickListener
{
    final FavoriteListFragment2 fragment;

    @Override
    public void onClick(View v)
    {
        fragment.getMainActivity().goBack();
        if(fragment.listener4!=null){
        	fragment.listener4.onBack();
        }
    }

   BackClickListener11(FavoriteListFragment2 owner)
    {
        fragment = owner;
    }
}
