/*
 * Response handler for the QQ and Weibo server login. parseResponse builds a User with
 * User.deserialize. Success passes that user to LoginFragment.onLoginSuccess while the fragment
 * still has a host, and failure takes no action. onFinish hides the progress bar that
 * thirdPartyLogin showed.
 */
package com.calvovio.view.fragment;

import android.view.View;

import org.apache.http.Header;

import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class ThirdPartyLoginHandler2 extends ResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object user) {
        onSuccessUser(statusCode, headers, response, (User) user);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String response, Object user) {
        // The cast selects the User overload below, so this call does not recurse into itself.
        onFailure(statusCode, headers, error, response, (User) user);
    }

    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String response, User user) {

    }

    @Override
    protected Object parseResponse(String rawResponse) throws Throwable {
        return parseUser(rawResponse);
    }

    public void onSuccessUser(int statusCode, Header[] headers,
            String response, User user) {
        MainActivity activity = fragment.getMainActivity();
        // Skipped when the fragment no longer has a host activity.
        if (activity != null) {
            fragment.onLoginSuccess(user);
        }
    }

    protected User parseUser(String rawResponse) throws Throwable {
        return User.deserialize(rawResponse);
    }

    @Override
    public void onFinish() {
        // The bar is hidden before the base onFinish runs.
        fragment.progressBar.setVisibility(View.GONE);
        super.onFinish();
    }

    ThirdPartyLoginHandler2(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final LoginFragment fragment;

}
