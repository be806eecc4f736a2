// Stand-in for the support library's Fragment: a plain class whose framework presence is an android.app.Fragment (Host) that hands each callback on to it.
/*
 * Short names the code calls on the support-library stand-ins, each with the member it stands for.
 * Fragment (a framework callback reaches the full name, which calls the short one):
 * a(Activity)                              onAttach(Activity)
 * a(Bundle)                                onCreate(Bundle)
 * a(LayoutInflater, ViewGroup, Bundle)     onCreateView(LayoutInflater, ViewGroup, Bundle)
 * a(int, int, Intent)                      onActivityResult(int, int, Intent)
 * a(Intent, int)                           startActivityForResult(Intent, int)
 * d(boolean)                               onHiddenChanged(boolean)
 * e()                                      onStop()
 * e(Bundle)                                onSaveInstanceState(Bundle)
 * f()                                      onStart()
 * g()                                      onDetach()
 * g(Bundle)                                setArguments(Bundle)
 * h(boolean)                               setUserVisibleHint(boolean)
 * i()                                      onLowMemory()
 * j()                                      onDestroyView()
 * n()                                      getArguments()
 * q()                                      getActivity()
 * r()                                      getResources()
 * t()                                      getChildFragmentManager()
 * u()                                      getParentFragment()
 * B()                                      isHidden()
 * F()                                      getUserVisibleHint()
 * I()                                      onResume()
 * J()                                      onPause()
 * K()                                      onDestroy()
 * DialogFragment:
 * a()                                      dismiss()
 * a(int, int)                              setStyle(int, int)
 * a(FragmentManager, String)               show(FragmentManager, String)
 * b(boolean)                               setCancelable(boolean)
 * c()                                      getDialog()
 * FragmentActivity:
 * i()                                      getSupportFragmentManager()
 * FragmentManager:
 * a()                                      beginTransaction()
 * e()                                      popBackStackImmediate()
 * g()                                      getFragments()
 * FragmentTransaction:
 * a(Fragment)                              remove(Fragment)
 * b(Fragment)                              hide(Fragment)
 * c(Fragment)                              show(Fragment)
 * h()                                      commit()
 * i()                                      commitAllowingStateLoss()
 * LoaderManager:
 * a(int, Bundle, LoaderCallbacks)          initLoader(int, Bundle, LoaderCallbacks)
 * FragmentPagerAdapter (ad):
 * a(int)                                   getItem(int)
 * PagerAdapter (y):
 * a(View)                                  startUpdate(View)
 * a(View, int)                             instantiateItem(View, int)
 * a(View, int, Object)                     destroyItem(View, int, Object)
 * a(View, Object)                          isViewFromObject(View, Object)
 * a(Object)                                getItemPosition(Object)
 * a(Parcelable, ClassLoader)               restoreState(Parcelable, ClassLoader)
 * b()                                      getCount()
 * b(View)                                  finishUpdate(View)
 * c(int)                                   getPageTitle(int)
 * c_()                                     saveState()
 * d_()                                     notifyDataSetChanged()
 * ViewPager.OnPageChangeListener (ViewPager.e):
 * a(int)                                   onPageSelected(int)
 * a(int, float, int)                       onPageScrolled(int, float, int)
 * b(int)                                   onPageScrollStateChanged(int)
 * ViewCompat (ag):
 * b(View, float)                           View.setTranslationY(float)
 * v(View)                                  View.getTranslationY()
 * y(View)                                  View.animate()
 * ViewPropertyAnimatorCompat:
 * a(long)                                  setDuration(long)
 * a(Interpolator)                          setInterpolator(Interpolator)
 * d(float)                                 translationY(float)
 * e()                                      start()
 * SparseArrayCompat (android.support.v4.l.n):
 * a(int)                                   get(int)
 * b()                                      size()
 * b(int, E)                                put(int, E)
 * c(int)                                   remove(int)
 * Classes: x FragmentManager, af FragmentTransaction, ad FragmentPagerAdapter, y PagerAdapter,
 * ViewPager.e OnPageChangeListener, ag ViewCompat, n SparseArrayCompat.
 */
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The framework calls the Host, the Host calls the full name here, and the full name calls the
 * short one, so an override of either name runs when the framework's callback does. A getter's
 * two names both read the Host, since the code overrides getActivity() with a body that calls q().
 */
public class Fragment {

	private android.app.Fragment host;
	private x childManager;
	private LoaderManager loaderManager;
	private boolean userVisibleHint = true;

	android.app.Fragment newHost() {
		return new Host(this);
	}

	final android.app.Fragment host() {
		if (host == null) {
			host = newHost();
		}
		return host;
	}

	static Fragment ownerOf(android.app.Fragment f) {
		if (f instanceof Host) {
			return ((Host) f).owner;
		}
		if (f instanceof DialogFragment.Host) {
			return ((DialogFragment.Host) f).owner;
		}
		return null;
	}

	public void setArguments(Bundle args) {
		host().setArguments(args);
	}

	public void g(Bundle args) {
		setArguments(args);
	}

	public Bundle getArguments() {
		return host().getArguments();
	}

	public Bundle n() {
		return host().getArguments();
	}

	public FragmentActivity getActivity() {
		return (FragmentActivity) host().getActivity();
	}

	public FragmentActivity q() {
		return (FragmentActivity) host().getActivity();
	}

	public Resources getResources() {
		return host().getResources();
	}

	public Resources r() {
		return host().getResources();
	}

	public x t() {
		if (childManager == null) {
			childManager = new x(host().getChildFragmentManager());
		}
		return childManager;
	}

	public Fragment u() {
		return ownerOf(host().getParentFragment());
	}

	public boolean B() {
		return host().isHidden();
	}

	public LoaderManager getLoaderManager() {
		if (loaderManager == null) {
			loaderManager = new LoaderManager(host().getLoaderManager());
		}
		return loaderManager;
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		h(isVisibleToUser);
	}

	public void h(boolean isVisibleToUser) {
		userVisibleHint = isVisibleToUser;
	}

	public boolean getUserVisibleHint() {
		return userVisibleHint;
	}

	public boolean F() {
		return userVisibleHint;
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		host().startActivityForResult(intent, requestCode);
	}

	public void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void onAttach(Activity activity) {
		a(activity);
	}

	public void a(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
		a(savedInstanceState);
	}

	public void a(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onStart() {
		f();
	}

	public void f() {
	}

	public void onResume() {
		I();
	}

	public void I() {
	}

	public void onSaveInstanceState(Bundle outState) {
		e(outState);
	}

	public void e(Bundle outState) {
	}

	public void onPause() {
		J();
	}

	public void J() {
	}

	public void onStop() {
		e();
	}

	public void e() {
	}

	public void onLowMemory() {
		i();
	}

	public void i() {
	}

	public void onDestroyView() {
		j();
	}

	public void j() {
	}

	public void onDestroy() {
		K();
	}

	public void K() {
	}

	public void onDetach() {
		g();
	}

	public void g() {
	}

	public void onHiddenChanged(boolean hidden) {
		d(hidden);
	}

	public void d(boolean hidden) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** The view animation for this fragment's entry or exit, or null for the one the transaction names. */
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return null;
	}

	/**
	 * The transactions name view animations (res/anim), which the framework would load as
	 * animators: the animation runs on the fragment's view, and the framework gets an empty
	 * animator of the same length, so it removes a leaving view only once the animation is over.
	 */
	static Animator animatorFor(android.app.Fragment host, Fragment owner, int transit, boolean enter, int nextAnim) {
		Animation animation = owner.onCreateAnimation(transit, enter, nextAnim);
		if (animation == null && nextAnim != 0) {
			animation = AnimationUtils.loadAnimation(host.getActivity(), nextAnim);
		}
		if (animation == null) {
			return null;
		}
		if (host.getView() != null) {
			host.getView().startAnimation(animation);
		}
		return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.getDuration());
	}

	/** The framework fragment that stands in the FragmentManager for a Fragment. */
	public static class Host extends android.app.Fragment {
		final Fragment owner;

		Host(Fragment owner) {
			this.owner = owner;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			owner.onAttach(activity);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			owner.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return owner.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			owner.onActivityCreated(savedInstanceState);
		}

		@Override
		public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
			return animatorFor(this, owner, transit, enter, nextAnim);
		}

		@Override
		public void onStart() {
			super.onStart();
			owner.onStart();
		}

		@Override
		public void onResume() {
			super.onResume();
			owner.onResume();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			owner.onSaveInstanceState(outState);
		}

		@Override
		public void onPause() {
			super.onPause();
			owner.onPause();
		}

		@Override
		public void onStop() {
			super.onStop();
			owner.onStop();
		}

		@Override
		public void onLowMemory() {
			super.onLowMemory();
			owner.onLowMemory();
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			owner.onDestroyView();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			owner.onDestroy();
		}

		@Override
		public void onDetach() {
			super.onDetach();
			owner.onDetach();
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			owner.onHiddenChanged(hidden);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			owner.onActivityResult(requestCode, resultCode, data);
		}
	}
}
