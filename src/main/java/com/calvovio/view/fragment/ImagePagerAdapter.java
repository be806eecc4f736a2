/*
 * Pager adapter that creates one RecyclingImageView per ImageInfo when the pager asks for that
 * page and removes it when the pager drops it. Each page builds an ImageFile cached in
 * StorageDirs' primary dir under cacheKeyHash, sized to the screen width. The page then loads it
 * through ImageDetailFragment2.loadImage, reached via the owning callback.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.model.ImageInfo;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
    final ImageListCallback owner;
    final ArrayList images;
    final int width;
    final android.view.View.OnClickListener ol;

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page object is the view itself, so identity is the match test.
        return view == object;
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    /**
     * The drawable is cleared before the view is removed, so the page no longer holds its image.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((RecyclingImageView)object).setImageDrawable(null);
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageInfo img = (ImageInfo)images.get(position);
        RecyclingImageView i = new RecyclingImageView(owner.fragment.getMainActivity());
        // Scale the image height to the screen width, keeping its aspect ratio
        int height = (int)((float)width / img.width * img.height);
        // The cache file is named by the image's cacheKeyHash inside the primary storage dir.
        ImageFile im = new ImageFile(new File(com.calvovio.util.StorageDirs.getPrimaryDir(), img.cacheKeyHash));
        im.setSize(width, height);
        im.setCompressFormat(android.graphics.Bitmap.CompressFormat.JPEG);
        im.setUrl(img.url);
        i.setOnClickListener(ol);
        // Loading goes through the fragment, so it is deferred while the fragment's F() is false.
        owner.fragment.loadImage(i, im);
        container.addView(i);
        return i;
    }

    ImagePagerAdapter(ImageListCallback callback, ArrayList images1, int width1, android.view.View.OnClickListener oc1)
    {
        super();
        owner = callback;
        images = images1;
        width = width1;
        ol = oc1;
    }
}
