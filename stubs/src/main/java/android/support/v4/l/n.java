// Stand-in for the support library's SparseArrayCompat under its shortened name; SparseArrayCompat holds the members.
package android.support.v4.l;

import android.support.v4.util.SparseArrayCompat;

public class n<E> extends SparseArrayCompat<E> {
}
