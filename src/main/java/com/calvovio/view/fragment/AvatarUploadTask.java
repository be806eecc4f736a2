/*
 * Extends the head-image upload task so that a finished upload also updates the editing fragment's
 * user record with the returned cache key and head URL. The base post-execute step runs first in
 * every case.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.UploadResult;
import com.calvovio.task.UploadHeadTask;

class AvatarUploadTask extends UploadHeadTask {

	final EditProfileFragment2 f;

	AvatarUploadTask(final EditProfileFragment2 f, String token,
			String bitmapPath, AbstractActivity activity,
			ProgressDialog progressDialog) {
		super(token, bitmapPath, activity, progressDialog);
		this.f = f;
	}

	@Override
	protected void onPostExecute(UploadResult object) {
		reportResult(object);
	}

	void reportResult(final UploadResult u) {
		super.onPostExecute(u);
		// super.onPostExecute has already run, so a detached fragment only skips the fragment-side
		// update and toast.
		if (f.getMainActivity() == null) {
			return;
		}
		// 20000 is the only code that writes the cache key and head URL and shows the success
		// toast.
		if (u.code == 20000) {
			f.userInfo.cacheKey = u.cacheKey;
			f.userInfo.headUrl = u.headUrl;
			Toast.makeText(f.getMainActivity(), "头像修改成功", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
