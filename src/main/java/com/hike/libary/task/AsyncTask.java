package com.hike.libary.task;

/**
 * The framework's AsyncTask, with the start names the app's tasks are run by.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final void c(Params... params) {
		execute(params);
	}

	@SafeVarargs
	public final void start(Params... params) {
		execute(params);
	}
}
