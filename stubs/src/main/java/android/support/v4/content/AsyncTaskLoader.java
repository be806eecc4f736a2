// Stand-in for the support library's AsyncTaskLoader; the framework AsyncTaskLoader does the work (see Loader).
package android.support.v4.content;

import android.content.Context;

public abstract class AsyncTaskLoader<D> extends Loader<D> {

	public AsyncTaskLoader(Context context) {
		super(context);
	}
}
