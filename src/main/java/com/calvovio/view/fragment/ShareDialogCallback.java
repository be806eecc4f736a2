/*
 * Close listener handed to FavoriteListFragment; it keeps the share click listener, and closing
 * triggers nothing.
 */
package com.calvovio.view.fragment;

class ShareDialogCallback
	implements FavoriteListFragment.OnCloseListener
{
	final ShareClickListener3 shareClickListener;

	ShareDialogCallback(ShareClickListener3 shareclicklistener)
	{
		super();
		shareClickListener = shareclicklistener;
	}

	@Override
	public void onClose()
	{
	}
}
