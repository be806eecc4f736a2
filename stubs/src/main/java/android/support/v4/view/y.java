// Stand-in for the support library's PagerAdapter under its shortened name; PagerAdapter holds the members.
package android.support.v4.view;

public abstract class y extends PagerAdapter {
}
