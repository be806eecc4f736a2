/*
 * Uploads the selected paths and text through UploadZipTask and then updates notifications. It
 * cancels the id 0 progress notification that PublishClickListener posted. A null result posts a
 * failure notice under id 1. A non-null result runs the superclass handling, and result code 20000
 * also posts a success notice under id 1 and cancels it after 3000 ms.
 */
package com.calvovio.view.fragment;

import android.app.Notification;
import android.app.NotificationManager;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.ApiResult;
import com.calvovio.task.UploadZipTask;

import java.util.ArrayList;

class UploadTask extends UploadZipTask {

	 UploadTask(PublishClickListener publishClickListener, ArrayList selectedImages, String content,
			MainActivity mainActivity, NotificationManager manager) {
		super(selectedImages, content, mainActivity);
 	this.owner = publishClickListener;
 	this.notificationManager = manager;
	}
	final NotificationManager notificationManager;
	final PublishClickListener owner;

	@Override
	protected void onPostExecute(ApiResult data) {
		notificationManager.cancel(0);
		if (data == null) {
			// owner.owner is the ImageUploadFragment reached through the PublishClickListener, and
			// its buildNotification builds the notice.
			Notification notification = owner.owner.buildNotification(R.drawable.upload_succesed, "上传失败", "上传失败");
			notificationManager.notify(1, notification);
		}else{
		super.onPostExecute(data);
		if (data.code == 20000) {
			Notification successNotification = this.owner.owner.buildNotification(R.drawable.upload_succesed, "图集上传成功，快去更新你的个人页吧～", "图集上传成功");
			notificationManager.notify(1, successNotification);
			try {
				Thread.sleep(3000);
				notificationManager.cancel(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	}
}
