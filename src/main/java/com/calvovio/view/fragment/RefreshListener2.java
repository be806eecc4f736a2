/*
 * SwipeRefreshLayout callback that decides whether to ask UserUploadFragment for more uploads,
 * using the grid view's tag as the stop flag.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.c {
    final UserUploadFragment uploadFragment;

    RefreshListener2(UserUploadFragment userUploadFragment) {
        uploadFragment = userUploadFragment;
    }

    @Override
    public void a() {
        // A null tag means no empty page has been seen yet, so loading proceeds; the tag "false"
        // is set by UploadListCallback when a page comes back empty.
        if (uploadFragment.gridView.getTag() != null) {
            if (uploadFragment.gridView.getTag().equals("false")) {
                uploadFragment.refreshLayout.setLoading(false);
            } else {
                uploadFragment.loadData(false);
            }
        } else {
            uploadFragment.loadData(false);
        }
    }
}
