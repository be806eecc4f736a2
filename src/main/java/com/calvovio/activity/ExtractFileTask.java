/*
 * Unzip step that follows a download: once extraction ends it deletes the archive and shows a
 * PuzzleFragment for the handler's output directory in the activity's container view.
 */
package com.calvovio.activity;

import android.content.Context;
import android.os.Bundle;

import com.calvovio.R;
import com.calvovio.task.UnzipTask;

class ExtractFileTask extends UnzipTask {
	
    final DownloadResponseHandler parent;
   
	ExtractFileTask(DownloadResponseHandler parent, String filepath, String toDir,
			Context context, boolean flag) {
		super(filepath, toDir, context, flag);
		this.parent = parent;
	}
	
	@Override
	protected void onPostExecute(Object result) {
        // The unzip result arrives as Object and is cast to Long, so the task must produce a Long
        // or null.
        this.onUnzipFinished((Long)result);
	}
	
	
	@Override
	protected void onUnzipFinished(Long result) {
		// The base handling runs first, then the archive is deleted; delete()'s boolean result is
		// ignored, so a failed delete still goes on to show the fragment.
		super.onUnzipFinished(result);
		// 删除压缩文件
		parent.archiveFile.delete();
		
		MainTestActivity.PuzzleFragment newFragment  = new MainTestActivity.PuzzleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fileDir", parent.outputDir.getAbsolutePath());
		newFragment.g(bundle);
		parent.activity.replaceFragment(newFragment, R.id.container);
	}

}
