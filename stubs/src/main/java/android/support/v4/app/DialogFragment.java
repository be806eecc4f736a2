// Stand-in for the support library's DialogFragment: a Fragment whose Host is a framework android.app.DialogFragment.
package android.support.v4.app;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/* Short names: see the list at the top of Fragment.java. Its Host hands the framework's callbacks on as Fragment's does. */
public class DialogFragment extends Fragment {

	public static final int STYLE_NORMAL = android.app.DialogFragment.STYLE_NORMAL;

	@Override
	android.app.Fragment newHost() {
		return new Host(this);
	}

	private android.app.DialogFragment dialogHost() {
		return (android.app.DialogFragment) host();
	}

	public void setStyle(int style, int theme) {
		dialogHost().setStyle(style, theme);
	}

	public void a(int style, int theme) {
		setStyle(style, theme);
	}

	public void show(FragmentManager manager, String tag) {
		dialogHost().show(manager.fm, tag);
	}

	public void a(FragmentManager manager, String tag) {
		show(manager, tag);
	}

	public void dismiss() {
		dialogHost().dismiss();
	}

	public void a() {
		dismiss();
	}

	public void b(boolean cancelable) {
		dialogHost().setCancelable(cancelable);
	}

	public Dialog getDialog() {
		return dialogHost().getDialog();
	}

	public Dialog c() {
		return dialogHost().getDialog();
	}

	/** The framework dialog fragment that stands in the FragmentManager for a DialogFragment. */
	public static class Host extends android.app.DialogFragment {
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

		/**
		 * Host overrides no onCreateDialog, onCancel or onDismiss, so those methods in a subclass
		 * are never called here and the framework's default dialog is used. The support library
		 * calls all three, with onCreateDialog supplying the dialog.
		 */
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
