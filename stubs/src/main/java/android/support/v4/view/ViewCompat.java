// Stand-in for the support library's ViewCompat, handing on to the framework View.
package android.support.v4.view;

import android.view.View;

/* Short names: see the list at the top of android/support/v4/app/Fragment.java. */
public class ViewCompat {

	public static void postInvalidateOnAnimation(View view) {
		view.postInvalidateOnAnimation();
	}

	public static void b(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	public static float v(View view) {
		return view.getTranslationY();
	}

	public static ViewPropertyAnimatorCompat y(View view) {
		return new ViewPropertyAnimatorCompat(view.animate());
	}
}
