// Stand-in for the support library's Loader. Every loader in the code loads in the background, so this is the framework AsyncTaskLoader.
package android.support.v4.content;

import android.content.Context;

public abstract class Loader<D> extends android.content.AsyncTaskLoader<D> {

	public Loader(Context context) {
		super(context);
	}
}
