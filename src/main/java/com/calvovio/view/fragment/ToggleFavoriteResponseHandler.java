/*
 * Handles the reply to a follow toggle, parsing it as a User through User.parseLogin. Success
 * leaves all state as it is. Failure inverts photo.isCollect and redraws the collect icon. When
 * login is required, the login screen opens with RetryAfterLoginCallback so the same toggleFollow
 * call runs again.
 */
package com.calvovio.view.fragment;

import android.widget.ImageView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class ToggleFavoriteResponseHandler extends ResponseHandler {
    final ImageDetailFragment owner;
    final Atlas2 photo;
    final ImageView iconView;
    /**
     * The user passed back to toggleFollow on a retry after login.
     */
    final User item;

    ToggleFavoriteResponseHandler(ImageDetailFragment fragment, Atlas2 atlas, ImageView imageView, User user) {
        this.owner = fragment;
        this.photo = atlas;
        this.iconView = imageView;
        this.item = user;
    }

    @Override
    public void onParsedSuccess(int statusCode, Header[] headers, String response, Object result) {
        handleSuccess(statusCode, headers, response, (User) result);
    }

    @Override
    public void onParsedFailure(int statusCode, Header[] headers, Throwable t, String response, Object result) {
        handleFailure(statusCode, headers, t, response, (User) result);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseItem(str);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable t, String response, User item) {
        if (this.owner.getMainActivity() != null) {
            // Runs only while attached; the inverted isCollect is then drawn through
            // updateCollectState on the same icon.
            this.photo.isCollect = !this.photo.isCollect;
            this.owner.updateCollectState(this.photo, this.iconView, true);
        }
    }

    public void handleSuccess(int statusCode, Header[] headers, String response, User item) {
        if (this.owner.getMainActivity() == null) {
        }
    }

    @Override
    public void onLoginRequired() {
        // The retry callback carries this handler, so the same user, atlas and icon are reused
        // after login; the superclass hook still runs afterwards.
        UserLoginFragment.show(this.owner.getMainActivity(), new RetryAfterLoginCallback(this));
        super.onLoginRequired();
    }

    protected User parseItem(String response) throws Throwable {
        return User.parseLogin(response);
    }
}
