/*
 * Parses a response into an Atlas2 list and opens an ImageDetailFragment for its first entry. The
 * overload given the parsed list parses the raw string s again rather than reading atlas2s. It
 * then puts 0 under key1 and the first Atlas2 under key2, and shows the fragment. The overload
 * given a Throwable does nothing.
 */
package com.calvovio.activity;

import android.os.Bundle;

import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.ImageDetailFragment;
import com.hike.libary.http.g;

import java.util.ArrayList;

import org.apache.http.Header;

class MainArticleListHandler extends g<ArrayList<Atlas2>> {

    final MainActivity activity;

    MainArticleListHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Atlas2> b(String response) throws Throwable {
        return parseArticles(response);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable error, String errorResponse, ArrayList<Atlas2> result) {
    }

    @Override
    public void a(int i, Header[] headers, String s, ArrayList<Atlas2> atlas2s) {
        Atlas2 atlas2 = null;
        try {
            ArrayList<Atlas2> articles = Atlas2.parse(s);
            atlas2 = articles.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key1", 0);
        bundle.putSerializable("key2", atlas2);
        ImageDetailFragment.show(activity, bundle);
    }

    protected ArrayList<Atlas2> parseArticles(String response) throws Throwable {
        return Atlas2.parse(response);
    }
}
