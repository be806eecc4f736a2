/*
 * Subclass of d that keeps a reference to an activity. Both a overrides pass their arguments
 * unchanged to the superclass, so responses are handled exactly as d handles them.
 */
package com.calvovio.activity;

import com.hike.libary.http.d;

import org.apache.http.Header;

class ActivityByteHttpHandler extends d {

    final AbstractActivity activity;
    ActivityByteHttpHandler(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        super.a(statusCode, headers, responseBytes, error);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString) {
        super.a(statusCode, headers, responseString);
    }
}
