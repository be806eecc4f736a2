/*
 * Base for pager fragments that report their attach and detach to a ScrollableFragmentListener,
 * identified by an index from their arguments. a(Activity) takes the listener from u() and throws
 * if it has the wrong type. a(Bundle) reads the index and reports the attach. g() reports the
 * detach before calling super and drops the listener afterwards.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.calvovio.view.ui.viewpagerheaderscroll.HeaderTouchListener;
import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableFragmentListener;

public abstract class ScrollableBaseFragment extends HomePagerFragment implements HeaderTouchListener{

	protected ScrollableFragmentListener scrollListener2;
	protected static final String KEY_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
	protected int index;
	

	@Override
	public void a ( Bundle savedInstanceState )
	{
		super.a( savedInstanceState );
		final Bundle args = n();
		if ( args != null )
		{
			// The index defaults to 0 when the arguments do not hold it.
			this.index = args.getInt(KEY_FRAGMENT_INDEX, 0);
		}
		if ( this.scrollListener2 != null )
			this.scrollListener2.onFragmentAttached(this, index);
	}
	
	@Override
	public void a ( Activity activity )
	{
		super.a(activity);
		
		try
		{
			this.scrollListener2 = (ScrollableFragmentListener) u();
		}
		catch ( ClassCastException e )
		{
			// Rethrows with the offending object's toString() in the message.
			throw new ClassCastException(u().toString()
					+ " must implement ScrollableFragmentListener");
		}
	}
	
	@Override
	public void g ( )
	{
		if ( this.scrollListener2 != null )
			this.scrollListener2.onFragmentDetached(this, index);
		
		super.g();
		// Cleared after super.g(), so no detach report can follow once it is dropped.
		this.scrollListener2 = null;
	}
}
