/*
 * Handles the response to an image request made for a feed item: it parses the JSON into Atlas2
 * objects, takes the first one and opens ImageDetailFragment with it and the item's position.
 */
package com.calvovio.adapter;

import android.os.Bundle;

import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.ImageDetailFragment;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class AddressLoadHandler extends ResponseHandler<ArrayList<Atlas2>> {
	final int position;
	final FeedAdapter owner;

	AddressLoadHandler(FeedAdapter fm, int position) {
		this.owner = fm;
		this.position = position;
	}

	@Override
	public void onSuccessList(int statusCode, Header[] headers,
			String rawJsonData, ArrayList<Atlas2> response) {
		Atlas2 ds = null;
		try {
			// If the owning adapter has no activity, nothing is shown.
			if (owner.activity == null) {
				return;
			}
			ArrayList<Atlas2> dimList = Atlas2.parse(rawJsonData);
			// If parsing fails or the list is empty, the exception is caught and ds stays null, so
			// the fragment still opens with a null "key2".
			ds = dimList.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle b = new Bundle();
		b.putInt("key1", position);
		b.putSerializable("key2", ds);
		// clickTag 3 is passed to ImageDetailFragment along with the position and item.
		b.putInt("clickTag", 3);
		ImageDetailFragment.show(owner.activity, b);
	}

	@Override
	public void onFailureList(int statusCode, Header[] headers,
			Throwable error, String rawJsonData, ArrayList<Atlas2> errorResponse) {

	}

	@Override
	protected ArrayList<Atlas2> parseResponse(String rawJsonData)
			throws Throwable {
		return Atlas2.parse(rawJsonData);
	}
}
