/*
 * Click handler for image pages: any tap asks the main activity to go back, reaching it through
 * the callback's fragment.
 */
package com.calvovio.view.fragment;

import android.view.View;

class RetryClickListener
    implements android.view.View.OnClickListener
{
    final ImageListCallback callback;

    @Override
    public void onClick(View v)
    {
        callback.fragment.getMainActivity().goBack();
    }

    RetryClickListener(ImageListCallback imagelistcallback)
    {
        super();
        callback = imagelistcallback;
    }
}
