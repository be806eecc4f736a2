/*
 * Handles the result of downloading into outputFile. On success it starts an ExtractFileTask that
 * unpacks archiveFile into extractDir with the activity's context, and failure does nothing. The
 * directories stay on this object so the task can read them later through its parent reference.
 */
package com.calvovio.activity;

import java.io.File;

import org.apache.http.Header;

import com.hike.libary.http.FileResponseHandler;

class DownloadResponseHandler extends FileResponseHandler {

	final MainTestActivity activity; // 外部类引用
    final File archiveFile; // 压缩文件
    final File extractDir;
    final File outputDir;
    
	
	DownloadResponseHandler(MainTestActivity activity, File outputFile, File archiveFile, File extractDir, File outputDir) {
		super(outputFile);
		this.activity = activity;
		this.archiveFile = archiveFile;
		this.extractDir = extractDir;
		this.outputDir = outputDir;
	}

	
	@Override
	public void onSuccess(int status, Header[] headers, File file) {
		// The archive path comes from archiveFile, not from the file argument passed to this
		// callback.
		ExtractFileTask task = new ExtractFileTask(this, this.archiveFile.getAbsolutePath(), this.extractDir.getAbsolutePath(),
				activity.context, true);
		task.execute();
	}

	
	@Override
	public void onFailure(int status, Header[] headers, Throwable throwable, File file) {
	}

}
