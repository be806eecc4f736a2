// Stand-in for the support library's FragmentActivity: a framework Activity whose fragments are the stand-in Fragments.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

/* Short names: see the list at the top of Fragment.java. */
public class FragmentActivity extends Activity {

	private x fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A stand-in Fragment can't be rebuilt from saved state, so the framework is not asked to
		// restore fragments; the activities add theirs again when they set up their views.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:fragments");
		}
		super.onCreate(savedInstanceState);
	}

	public x getSupportFragmentManager() {
		if (fragmentManager == null) {
			fragmentManager = new x(getFragmentManager());
		}
		return fragmentManager;
	}

	public x i() {
		return getSupportFragmentManager();
	}
}
