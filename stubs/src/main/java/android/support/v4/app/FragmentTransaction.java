// Stand-in for the support library's FragmentTransaction, handing on to a framework android.app.FragmentTransaction.
package android.support.v4.app;

/* Short names: see the list at the top of Fragment.java. */
public class FragmentTransaction {

	final android.app.FragmentTransaction ft;

	FragmentTransaction(android.app.FragmentTransaction ft) {
		this.ft = ft;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		ft.add(containerViewId, fragment.host());
		return this;
	}

	FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		ft.add(containerViewId, fragment.host(), tag);
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		ft.replace(containerViewId, fragment.host());
		return this;
	}

	public FragmentTransaction remove(Fragment fragment) {
		ft.remove(fragment.host());
		return this;
	}

	public FragmentTransaction a(Fragment fragment) {
		return remove(fragment);
	}

	public FragmentTransaction b(Fragment fragment) {
		ft.hide(fragment.host());
		return this;
	}

	public FragmentTransaction c(Fragment fragment) {
		ft.show(fragment.host());
		return this;
	}

	FragmentTransaction attach(Fragment fragment) {
		ft.attach(fragment.host());
		return this;
	}

	FragmentTransaction detach(Fragment fragment) {
		ft.detach(fragment.host());
		return this;
	}

	/**
	 * The ids go to the framework transaction, which loads them as property animators; the support
	 * library also accepts view animation resources here.
	 */
	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		ft.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		ft.addToBackStack(name);
		return this;
	}

	public int commit() {
		return ft.commit();
	}

	public int h() {
		return commit();
	}

	public int commitAllowingStateLoss() {
		return ft.commitAllowingStateLoss();
	}

	public int i() {
		return commitAllowingStateLoss();
	}
}
