/*
 * Loads the next page of the current search when the grid reaches its end, unless the grid's tag
 * marks that there is no more to load.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

	class LoadMoreListener2 implements SwipeRefreshLayout.LoadListener{

		final SearchResultFragment fragment;

		LoadMoreListener2(SearchResultFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onLoadMore() {
			
			// A tag of "false" stops further loads and just clears the loading state; search with
			// refresh sets the tag back to "true".
			if(fragment.gridView.getTag()!=null&&fragment.gridView.getTag().equals("false"))
				fragment.refreshLayout.setLoading(false);
			else	
				fragment.search(fragment.keyword,false);
			
		}
		
		
	}
