/*
 * Receives the category list for the search home screen, copies it into the fragment's items, and
 * opens the first category in a KindSearchFragment placed in the list container. The items list is
 * the same one the popup adapter was built on, so the popup lists these categories too. The
 * loading image is shown for the whole request.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Label;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class HomeDataHandler extends ResponseHandler<ArrayList<Label>> {

			final SearchHomeFragment fragment;

			HomeDataHandler(SearchHomeFragment fragment) {
				super();
				this.fragment = fragment;
			}

			@Override
			public void handleSuccess(int statusCode, Header[] headers,
					String content, ArrayList<Label> result) {
				// The fragment may have left its activity before the response arrives; nothing is
				// updated then.
				if (fragment.getMainActivity() == null)
					return;
				// An empty result keeps the previous items and opens no category.
				if(result.size()==0)
					return;
				// Cleared and refilled in place rather than replaced, because the popup adapter
				// holds this same list object.
				fragment.items.clear();
				fragment.items.addAll(result);
				KindSearchFragment  homeFragment;
				homeFragment = new KindSearchFragment();
				Bundle bundle = new Bundle();
				// The first category is passed under "key"; KindSearchFragment reads its label
				// from that argument.
				bundle.putSerializable("key", fragment.items.get(0));
				homeFragment.setArguments(bundle);
				fragment.getMainActivity().replaceFragment(homeFragment, R.id.list);
			}

			@Override
			public void handleFailure(int statusCode, Header[] headers,
	 Throwable throwable, String string, ArrayList<Label> arraylist) {
				
			}

			

			@Override
			protected ArrayList<Label> parseItems(String content) throws Throwable {
				
				// Parsing runs through the handler before handleSuccess is called with the parsed
				// list.
				return Label.parse(content);
			}
			
			@Override
			public void onFinish() {
				fragment.loadingView.setVisibility(View.GONE);
				super.onFinish();
			}

			@Override
			public void onStart() {
				fragment.loadingView.setVisibility(View.VISIBLE);
				super.onStart();
			}
			
		}
