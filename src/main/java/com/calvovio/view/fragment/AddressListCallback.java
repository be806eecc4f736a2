/*
 * Handles the response to MyWebFragment.fetchAddressList and turns it into a list of Atlas2. On
 * success it opens ImageDetailFragment with the first item, and for the length of the request it
 * toggles the fragment's progressBar.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class AddressListCallback extends
		ResponseHandler<ArrayList<Atlas2>> {

	final MyWebFragment owner;
	
	AddressListCallback(MyWebFragment fragment){
		owner  = fragment;
	}

	@Override
	public void onStart() {
		// The bar is hidden when the request starts and shown again when it finishes.
		owner.progressBar.setVisibility(View.GONE);
		super.onStart();
	}

	@Override
	public void onFinish() {
		owner.progressBar.setVisibility(View.VISIBLE);
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response,
			ArrayList<Atlas2> atlaslist) {

		Atlas2 atlas = null;
		try {
			// Nothing opens once the fragment has no MainActivity.
			if (owner.getMainActivity() == null) {
				return;
			}

			// The raw response is parsed again. A parse error or an empty list leaves atlas null,
			// and the detail view still opens with null under "key2".
			atlas = Atlas2.parse(response).get(0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle bundle = new Bundle();
		bundle.putInt("key1", 0);
		bundle.putSerializable("key2", atlas);

		ImageDetailFragment.show(owner.getMainActivity(), bundle);

	}

	/**
	 * Failures are ignored, and no message is shown.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, ArrayList<Atlas2> atlaslist) {

	}

	@Override
	protected ArrayList<Atlas2> parseResponse(String rawJsonData)
			throws Throwable {
		return parseAddressList(rawJsonData);
	}

	protected ArrayList<Atlas2> parseAddressList(String source)
			throws Throwable {
		return Atlas2.parse(source);
	}

}
