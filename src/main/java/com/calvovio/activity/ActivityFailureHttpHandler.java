/*
 * Subclass of d bound to an activity. The status-and-error a and the string a overrides call
 * straight through to the superclass with the same arguments.
 */
package com.calvovio.activity;

import com.hike.libary.http.d;

import org.apache.http.Header;

class ActivityFailureHttpHandler extends d {

    final AbstractActivity activity;
    ActivityFailureHttpHandler(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, Throwable error) {
        super.a(statusCode, error);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString){
        super.a(statusCode, headers, responseString);
    }
}
