package com.hike.libary.task;

/**
 * A task that calls onFinish once it ends, whether it completed or was cancelled.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@Override
	protected void onPostExecute(Result result) {
		onFinish(result);
	}

	@Override
	protected void onCancelled(Result result) {
		onFinish(result);
	}

	protected void onFinish(Result result) {
	}
}
