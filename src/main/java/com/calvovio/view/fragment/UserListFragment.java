/*
 * Supplies the user-list page URL for the BrandDetailFragment base. The page field is
 * post-incremented, so a call with page 1 uses 1 and leaves 2.
 */
package com.calvovio.view.fragment;

import com.calvovio.util.AppConstants;

public class UserListFragment extends BrandDetailFragment {

	@Override
	public String getPageUrl() {
		return String.format(AppConstants.ApiUrls.getUserListUrl(), this.query.name, this.page++);
	}
}
