/*
 * Parses a response into a User list with User.parseList. The overload given that list slides a
 * FavoriteListFragment into R.id.main_root, built from activity.app.getCurrentUser() and an
 * EmptyFragmentCallback whose onClose does nothing. The overload given a Throwable is empty, so a
 * failed request changes nothing on screen.
 */
package com.calvovio.activity;

import com.calvovio.R;
import com.calvovio.model.User;
import com.calvovio.view.fragment.FavoriteListFragment;
import com.hike.libary.http.g;

import java.util.ArrayList;

import org.apache.http.Header;

class MainFragmentHandler extends g<ArrayList<User>> {

    final MainActivity activity;
    MainFragmentHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<User> b(String response) throws Throwable {
        return parseItems(response);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString,
                       ArrayList<User> result) {
        activity.showFragment(
                FavoriteListFragment.newInstance(
                        activity.app.getCurrentUser(), new EmptyFragmentCallback(this)), R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable error,
                       String errorResponse, ArrayList<User> result) {
    }

    protected ArrayList<User> parseItems(String response) throws Throwable {
        return User.parseList(response);
    }
}
