/*
 * Publish action for ImageUploadFragment. If the text passes validateContent, the keyboard is
 * hidden, a progress notification is posted, and an UploadTask starts with the selected paths and
 * the text. Invalid text stops here, with the toast that validateContent shows.
 */
package com.calvovio.view.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.calvovio.R;

class PublishClickListener implements View.OnClickListener {
	PublishClickListener(ImageUploadFragment owner){
		this.owner = owner;
	}
	final ImageUploadFragment owner;

	@Override
	public void onClick(final View v) {
		if (owner.validateContent()) {
			owner.hideKeyboard();
			final NotificationManager notificationManager = (NotificationManager) owner.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 0 is the one that UploadTask.onPostExecute cancels. Result notifications use id
			// 1.
			notificationManager.notify(0,
					owner.buildNotification(R.drawable.upload_icon, "正在上传...", "正在上传中"));
			new UploadTask(this, owner.selectedImages, owner.editText.getText().toString(), owner.getMainActivity(),
					notificationManager).start();
			owner.getMainActivity().checkNetwork();
		}
	}
}
