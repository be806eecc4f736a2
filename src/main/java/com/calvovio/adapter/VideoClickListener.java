/*
 * Click handler that opens VideoPlayerActivity through start3, passing the adapter's activity and
 * the video value of the bound Atlas2 item.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.activity.VideoPlayerActivity;
import com.calvovio.model.Atlas2;

class VideoClickListener implements View.OnClickListener {

    final Atlas2 item;
    final PinnedItemAdapter adapter;

    VideoClickListener(PinnedItemAdapter adapter, Atlas2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoPlayerActivity.start3(adapter.activity, item.video);
    }

}
