// Stand-in for the support library's SparseArrayCompat: the framework SparseArray under the short names the code calls.
package android.support.v4.util;

import android.util.SparseArray;

/* Short names: see the list at the top of android/support/v4/app/Fragment.java. */
public class SparseArrayCompat<E> extends SparseArray<E> {

	public E a(int key) {
		return get(key);
	}

	public void b(int key, E value) {
		put(key, value);
	}

	public int b() {
		return size();
	}

	public void c(int key) {
		remove(key);
	}
}
