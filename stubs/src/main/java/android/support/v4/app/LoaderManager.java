// Stand-in for the support library's LoaderManager, handing on to a framework android.app.LoaderManager.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/* Short names: see the list at the top of Fragment.java. */
public class LoaderManager {

	public interface LoaderCallbacks<D> {
		Loader<D> onCreateLoader(int id, Bundle args);

		void onLoadFinished(Loader<D> loader, D data);

		void onLoaderReset(Loader<D> loader);
	}

	private final android.app.LoaderManager manager;

	LoaderManager(android.app.LoaderManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	public <D> Loader<D> a(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
		// Unlike the support library, which keeps its own loaders, this stub hands initLoader to
		// the framework LoaderManager, wrapping the callbacks anew on each call.
		return (Loader<D>) manager.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
			@Override
			public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
				return callbacks.onCreateLoader(id, args);
			}

			@Override
			public void onLoadFinished(android.content.Loader<D> loader, D data) {
				callbacks.onLoadFinished((Loader<D>) loader, data);
			}

			@Override
			public void onLoaderReset(android.content.Loader<D> loader) {
				callbacks.onLoaderReset((Loader<D>) loader);
			}
		});
	}
}
