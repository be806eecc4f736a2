/*
 * Response handler for password login. parseResponse builds a User with User.parseLogin, and
 * onSuccess and onFailure cast the result object to User and forward it. On success, with a host
 * and a non-null user, it completes the login on the fragment, hides the keyboard and stores the
 * password, encrypted with DesCipher, under the "password" preference. On failure it reads the
 * code field of the error body and reacts only to 20003, with a toast.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.model.User;
import com.calvovio.util.DesCipher;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends ResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object user) {
        onLoginSuccess(statusCode, headers, response, (User) user);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String response, Object user) {
        onLoginFailure(statusCode, headers, error, response, (User) user);
    }

    public void onLoginFailure(int statusCode, Header[] headers,
            Throwable error, String response, User user) {
        // A body that is not JSON or has no code field lands in the catch and produces no message.
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            switch (code) {
            case 20003:
                Toast.makeText(fragment.getMainActivity(), "", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoginSuccess(int statusCode, Header[] headers,
            String response, User user) {
        // A null user skips everything, including storing the password.
        if (fragment.getMainActivity() != null && user != null) {
            fragment.onLoginSuccess(user);
            fragment.hideKeyboard();
            PreferenceHelper.getInstance().putString(fragment.context, "password",
                    DesCipher.encrypt(password));
        }
    }

    @Override
    protected Object parseResponse(String rawResponse) throws Throwable {
        return parseUser(rawResponse);
    }

    protected User parseUser(String rawResponse) throws Throwable {
        return User.parseLogin(rawResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    LoginResponseHandler(LoginFragment fragment, String password) {
        super();
        this.fragment = fragment;
        this.password = password;
    }

    final LoginFragment fragment;
    /**
     * The password exactly as typed, kept until success so it can be stored; the request itself
     * carried the transformed value.
     */
    final String password;

}
