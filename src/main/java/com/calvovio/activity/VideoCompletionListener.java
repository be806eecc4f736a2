/*
 * Playback completion callback that finishes the VideoPlayerActivity as soon as the video ends, so
 * it closes itself.
 */
package com.calvovio.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoPlayerActivity activity;
	
	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// 播放完成
	   activity.finish();
	}

}
