// Stand-in for the support library's ViewPropertyAnimatorCompat, handing on to the framework ViewPropertyAnimator.
package android.support.v4.view;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/* Short names: see the list at the top of android/support/v4/app/Fragment.java. */
public class ViewPropertyAnimatorCompat {

	private final ViewPropertyAnimator animator;

	ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
		this.animator = animator;
	}

	public ViewPropertyAnimatorCompat a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public ViewPropertyAnimatorCompat a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
		return this;
	}

	public ViewPropertyAnimatorCompat d(float translationY) {
		animator.translationY(translationY);
		return this;
	}

	public void e() {
		animator.start();
	}
}
