/*
 * Shows a static about page as a full-screen dialog fragment, with a title bar that has a back
 * button and a version label. show() adds a new instance through the activity's fragment manager,
 * and onCreate picks a black theme with no title bar. initViews looks up the title and version
 * views. setListeners wires only the back button, and initData fills in fixed texts, so initViews
 * must run before either of them.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class AboutUsFragment extends BaseStatFragment implements View.OnClickListener {

	private static final String TAG = AboutUsFragment.class.getSimpleName();

	private ImageButton leftButton;

	private TextView titleText;

	private ImageButton rightButton;

	private TextView versionText;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	public static void show(FragmentActivity activity) {
		AboutUsFragment fragment = new AboutUsFragment();
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, and the theme gives the dialog window a black
		// background with no title bar.
		setStyle(0, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		// Throws ClassCastException if the host is another activity, and returns null while
		// detached, so getApi and getHostActivity only work while attached to a MainActivity.
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_about_us, container, false);
	}

	@Override
	protected void onInitView(View self) {
	}

	@Override
	public void initViews(View rootView) {
		/* initialize title view */
		leftButton = (ImageButton) rootView.findViewById(R.id.title_left);
		titleText = (TextView) rootView.findViewById(R.id.title_txt);
		leftButton.setImageResource(R.drawable.fms_title_back);
		rightButton = (ImageButton) rootView.findViewById(R.id.title_right);
		// GONE hides the right button and also frees its space in the title bar.
		rightButton.setVisibility(View.GONE);

		versionText = (TextView) rootView.findViewById(R.id.about_version);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleText.setText("关于我们");
		titleText.setTextColor(getResources().getColor(R.color.WHITE));
		versionText.setText("Example Studio");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled here; every other id falls through to the empty default.
		case R.id.title_left:
			a();
			break;

		default:
			break;
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

}
