// Stand-in for the support library's ViewCompat under its shortened name; ViewCompat holds the members.
package android.support.v4.view;

public class ag extends ViewCompat {
}
