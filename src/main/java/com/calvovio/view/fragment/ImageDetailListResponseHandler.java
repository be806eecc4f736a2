/*
 * Loads a list of Atlas2 items into the fragment reached through ImageDetailLoadRunnable's
 * fragment field. The response text is parsed with Atlas2.parse. On success, every parsed item is
 * appended to that fragment's uploadItems, and then its adapter is told to redraw.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ParsedResponseHandler;

class ImageDetailListResponseHandler extends ParsedResponseHandler {
    final ImageDetailLoadRunnable owner;

    ImageDetailListResponseHandler(ImageDetailLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onParsedSuccess(int i, Header[] headerArr, String str, Object obj) {
        appendItems(i, headerArr, str, (ArrayList) obj);
    }

    @Override
    public void onParsedFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        handleFailure(i, headerArr, th, str, (ArrayList) obj);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseItems(str);
    }

    /**
     * A failed load changes no fragment state, so uploadItems and the adapter keep what they had.
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable error, String content, ArrayList<Atlas2> arrayList) {
        if (this.owner.fragment.getMainActivity() == null) {
        }
    }

    public void appendItems(int statusCode, Header[] headers, String content, ArrayList<Atlas2> rst) {
        // Items are appended, not replaced, so repeated loads grow the list.
        this.owner.fragment.uploadItems.addAll(rst);
        this.owner.fragment.uploadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    protected ArrayList<Atlas2> parseItems(String response) throws Throwable {
        return Atlas2.parse(response);
    }
}
