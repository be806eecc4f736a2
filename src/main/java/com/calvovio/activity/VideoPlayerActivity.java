/*
 * Full-screen video player for the "url" intent extra, which may be a file path or a web address.
 * onCreate attaches a MediaController, starts playing at once and closes the activity on
 * completion. The playback position is saved under "time" and sought back to when instance state
 * is restored. The template hooks from AbstractActivity are empty and getCacheDir returns null.
 */
package com.calvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calvovio.R;

import java.io.File;

public class VideoPlayerActivity extends AbstractActivity{

	private VideoView videoView;
	private String url = null;

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {}

	@Override
	protected void initData() {}

	@Override
	protected void loadData() {}

	@Override
	public void onInitView() {}

	/**
	 * Every caller asking this activity for its cache directory gets null.
	 */
	@Override
	public File getCacheDir() {
		return null;
	}

	/**
	 * Launches the player with the video address in the "url" extra.
	 */
	public static void start3(Context context, String url) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	//全屏播放
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags and the no-title feature come before super.onCreate and any content, since
		// requestWindowFeature must be called before content is added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
		super.onCreate(savedInstanceState);
		this.url = this.getIntent().getStringExtra("url");
		// A null or empty url finishes at once and returns before any view is built.
		if (this.url == null || this.url.equals("")) {
			this.finish();
			return;
		}

		setContentView(R.layout.activity_videoplay);
		videoView = (VideoView)this.findViewById(R.id.VideoView);
		//创建MediaController对象
		MediaController mediaController = new MediaController(this);
		mediaController.show();

		mediaController.setAnchorView(videoView);
		Uri uri = Uri.parse(url);

		//加載視頻文件
		//uri  文件路径或网络地址 
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}


	/**
	 * Runs after onCreate, so videoView exists; it seeks to the millisecond position saved under
	 * "time".
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		//获取当前播放的位置
		int position = savedInstanceState.getInt("time");
		//播放指定的位置
		videoView.seekTo(position);
		super.onRestoreInstanceState(savedInstanceState);
	}

	//当Activity暂停时，保存当前视频播放的位置
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//保存当前视频文件播放的位置
		outState.putInt("time", videoView.getCurrentPosition());
		// getCurrentPosition gives milliseconds, stored under the "time" key that
		// onRestoreInstanceState reads back.
		super.onSaveInstanceState(outState);
	}

}
