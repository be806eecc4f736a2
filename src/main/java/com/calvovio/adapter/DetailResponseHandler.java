/*
 * Receives the response to a detail request started by MessageAdapter.requestDetail, parses it
 * into Atlas2 entries and opens ImageDetailFragment with the first entry. The position given at
 * construction (0 from comment rows, -1 from like rows) goes into the fragment bundle under key1,
 * beside the entry under key2 and a fixed clickTag of 3.
 */
package com.calvovio.adapter;

import android.os.Bundle;

import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.ImageDetailFragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.hike.libary.http.ResponseHandler;

class DetailResponseHandler extends ResponseHandler<ArrayList<Atlas2>> {
	
	final MessageAdapter adapter;
	final int position;
	
	DetailResponseHandler(MessageAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onParsedFailure(int statusCode, Header[] headers, 
			Throwable throwable, String res, ArrayList<Atlas2> data) {
		
	}

	@Override
	public void onParsedSuccess(int statusCode, Header[] headers,
			String res, ArrayList<Atlas2> data) {
		Atlas2 a;
		try {
			if (adapter.activity == null) {
				return;
			}
			// The raw response text is parsed again instead of using data. An empty list or a
			// parse error is caught and leaves a null, and the fragment still opens with that
			// null.
			a = Atlas2.parse(res).get(0);
		} catch (Exception e) {
			e.printStackTrace();
			a = null;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("key1", position);
		bundle.putSerializable("key2", a);
		bundle.putInt("clickTag", 3);
		ImageDetailFragment.show(adapter.activity, bundle);
	}
	
	@Override
	protected ArrayList<Atlas2> parseResponse(String currentResponse) throws Throwable {
		return parseDetailList(currentResponse);
	}
	
	protected ArrayList<Atlas2> parseDetailList(String response) throws Throwable {
		return Atlas2.parse(response);
	}
	
}
