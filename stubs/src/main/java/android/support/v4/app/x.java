// Stand-in for the support library's FragmentManager under its shortened name; FragmentManager holds the members.
package android.support.v4.app;

public class x extends FragmentManager {

	x(android.app.FragmentManager fm) {
		super(fm);
	}
}
