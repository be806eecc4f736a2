/*
 * Turns a response string into a User through User.parseLogin and passes the outcome to an
 * optional LoginListener. The overload given the parsed User stores it on the activity's app, then
 * calls onSuccess. The overload given a Throwable reports only CodedException errors. The
 * no-argument a calls onCancel and then the superclass.
 */
package com.calvovio.activity;

import com.calvovio.model.User;
import com.calvovio.error.CodedException;
import com.hike.libary.http.g;

import org.apache.http.Header;

class AbstractActivityDataHandler extends g<User> {

    final AbstractActivity activity;
    final AbstractActivity.LoginListener listener;
    AbstractActivityDataHandler(AbstractActivity activity, AbstractActivity.LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected User b(String response) throws Throwable {
        return parseItem(response);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable error,
                              String errorResponse, User result) {
        if (listener != null) {
            // Errors of any other type are not forwarded, so the listener hears nothing for them.
            if (error instanceof CodedException) {
                listener.onFailure((CodedException) error);
            }
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, User result) {
        // The user is stored even when no listener was given.
        activity.getApp().setUser(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void a() {
        if (listener != null) {
            listener.onCancel();
        }
        super.a();
    }

    protected User parseItem(String response) throws Throwable {
        return User.parseLogin(response);
    }
}
