/*
 * Page-change listener for the message tab strip; all three callbacks have empty bodies, so
 * switching pages triggers nothing here.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageFragment owner;

	MessagePageChangeListener(MessageFragment owner) {
		this.owner = owner;
	}
	@Override
	public void a(int arg0) {
		
	}
	
	@Override
	public void b(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
}
