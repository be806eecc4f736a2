/*
 * Handles the image-list response for ImageDetailFragment2. parseResponse turns the body into
 * ImageInfo objects, and onSuccess passes them to showImages. showImages builds an
 * ImagePagerAdapter sized to the screen width and shows the first page. The adapter keeps this
 * callback so it can reach the fragment for each page's image load, and every page shares one
 * RetryClickListener.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.ImageInfo;
import com.hike.libary.http.ResponseHandler;

class ImageListCallback extends ResponseHandler {
    final ImageDetailFragment2 fragment;

    ImageListCallback(ImageDetailFragment2 owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], String content, Object result)
    {
        showImages(statusCode, headers, content, (ArrayList) result);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable e, String content, Object result)
    {
        onLoadFailed(statusCode, headers, e, content, (ArrayList) result);
    }

    @Override
    protected Object parseResponse(String content)
        throws Throwable
    {
        return parseImages(content);
    }

    public void onLoadFailed(int statusCode, Header headers[], Throwable e, String content, ArrayList<ImageInfo> images)
    {
        if(fragment.getMainActivity() == null)
            return;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    public void showImages(int statusCode, Header headers[], String content, ArrayList<ImageInfo> images)
    {
        // Nothing is shown when the fragment has no activity or the list is null; an empty
        // non-null list still gets an adapter with zero pages.
        if(fragment.getMainActivity() == null || images == null)
        {
            return;
        } else
        {
            // The screen width is passed down so each page derives its height from it.
            int width = fragment.getMainActivity().getScreenWidth();
            android.view.View.OnClickListener ol = new RetryClickListener(this);
            fragment.pager.setAdapter(new ImagePagerAdapter(this, images, width, ol));
            // After each new adapter the pager starts at the first image.
            fragment.pager.setCurrentItem(0);
            return;
        }
    }

    protected ArrayList<ImageInfo> parseImages(String content)
        throws Throwable
    {
        return ImageInfo.parse(content);
    }
}
