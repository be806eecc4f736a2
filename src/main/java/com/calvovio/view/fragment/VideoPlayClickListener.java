/*
 * Plays the shown atlas's video by passing detail.video to VideoPlayerActivity.start3 from the
 * fragment's main activity when the view is tapped.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.VideoPlayerActivity;

class VideoPlayClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    VideoPlayClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity.start3(this.owner.getMainActivity(), this.owner.detail.video);
    }
}
