/*
 * Base class for fragments hosted by MainActivity. Its host is exposed as both
 * AbstractFragmentActivity and MainActivity.
 */
package com.calvovio.view.fragment;

import com.calvovio.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;

public abstract class MainActivityFragment extends BaseFragment2
{
	
	public MainActivityFragment ( ) {}
	
	@Override public AbstractFragmentActivity getActivity() { return getMainActivity(); }
	@Override
	public void j ( )
	{
		super.j();
	}

	@Override
	public void I ( )
	{
		super.I();
	}
	
	/**
	 * Casts the result of q(), so a host of another type makes this throw ClassCastException.
	 */
	public MainActivity getMainActivity(){
		return (MainActivity) q();
	}
	
}
