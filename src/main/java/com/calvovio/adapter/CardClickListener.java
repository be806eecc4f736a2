/*
 * Row click handler for the collect list: passes the position and Atlas captured at bind time to
 * the adapter's listener, which it does not null-check.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Atlas;

class CardClickListener implements View.OnClickListener{
	final CollectAdapter adapter;
	final int position;
	final Atlas atlas;

	CardClickListener(final CollectAdapter adapter,final int position,final Atlas atlas){
		this.adapter = adapter;
		this.position=position;
		this.atlas=atlas;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(position, atlas);
	}

}
