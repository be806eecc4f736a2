/*
 * Response handler for a page of the user's uploads. The body is parsed into a list of Atlas2 and
 * appended to the fragment's items, which are cleared first on refresh, and then the adapter is
 * notified. A null or empty page instead sets the grid tag to "false", which RefreshListener2
 * reads to stop asking for more. onFinish ends the refreshing or the loading indicator, depending
 * on isRefresh.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class UploadListCallback extends ResponseHandler {
    /**
     * When true, the new page replaces items and onFinish ends the refreshing indicator; when
     * false, the page is appended and onFinish ends the loading indicator.
     */
    final boolean isRefresh;
    final UserUploadFragment uploadFragment;

    UploadListCallback(UserUploadFragment userUploadFragment, boolean flag) {
        super();
        uploadFragment = userUploadFragment;
        isRefresh = flag;
    }

    @Override
    protected Object parseResponse(final String response) throws Throwable {
        return parseUploadList(response);
    }

    protected ArrayList<Atlas2> parseUploadList(final String response) throws Throwable {
        System.out.println("upload--->" + response);
        return Atlas2.parse(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response, Object obj) {
        handleSuccess(statusCode, headers, response, (ArrayList<Atlas2>) obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object obj) {
        handleFailure(statusCode, headers, throwable, response, (ArrayList<Atlas2>) obj);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String response, ArrayList<Atlas2> obj) {
        if (uploadFragment.getMainActivity() == null) {
        }
    }

    public void handleSuccess(int statusCode, Header[] headers, String response, ArrayList<Atlas2> obj) {
        try {
            if (uploadFragment.getMainActivity() == null) {
                return;
            } else if (obj == null || obj.size() == 0) {
                // An empty page leaves items and the adapter untouched; only the tag changes.
                uploadFragment.gridView.setTag("false");
            } else {
                if (isRefresh) {
                    uploadFragment.items.clear();
                }
                uploadFragment.items.addAll(obj);
                uploadFragment.adapter.notifyDataSetChanged();
            }
        } finally {
            // The empty view is updated only when page is 2: an empty items list shows it and a
            // non-empty one hides it. This sits in finally, so it also runs on the early return
            // when the activity is gone.
            if (uploadFragment.page == 2) {
                if (uploadFragment.items.size() == 0) {
                    uploadFragment.showEmpty();
                } else {
                    uploadFragment.hideEmpty();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Clears the indicator that matches the request type before the base onFinish runs.
        if (isRefresh) {
            uploadFragment.refreshLayout.setRefreshing(false);
        } else {
            uploadFragment.refreshLayout.setLoading(false);
        }

        super.onFinish();
    }
}
