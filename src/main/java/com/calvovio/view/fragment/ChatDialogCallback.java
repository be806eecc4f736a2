/*
 * Back listener handed to FavoriteListFragment2; it keeps the originating click listener, and its
 * onBack does nothing.
 */
package com.calvovio.view.fragment;

class ChatDialogCallback implements FavoriteListFragment2.BackListener
{
	final ChatClickListener chatClickListener;
	ChatDialogCallback(ChatClickListener chatclicklistener) {
		super();
		chatClickListener = chatclicklistener;
	}

	@Override
	public void onBack()
	{
		
	}
}
