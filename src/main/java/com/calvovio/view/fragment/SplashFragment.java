/*
 * Splash dialog shown over the main activity. initData shows a cached splash image decoded for the
 * screen size, or the bundled splash drawable when none is valid. Each onResume starts a
 * five-second countdown, and onStop cancels it. When the countdown ends or the screen is tapped,
 * showLoginOrMain embeds a LoginFragment if no token is stored, and otherwise dismisses. dismiss
 * also shows the guide dialog when the app version code has changed.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.util.AppUtil;
import com.calvovio.util.SplashCache;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.BitmapUtils;
import com.calvovio.view.guide.GuideDialogFragment;

import java.io.File;

public class SplashFragment extends BaseStatFragment {
    private static final String TAG = SplashFragment.class.getSimpleName();
    private FrameLayout rootLayout;
    private ImageView imageView;
    private CountDownTimer timer;
    private TextView titleView;
    private static boolean guideShown = false;
    private static final String GUIDE_FIRST_KEY = "guidefirst";

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return this.getMainActivity();
    }

    public static void showDialog(FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        SplashFragment psdf = new SplashFragment();
        psdf.show(fragmentManager, TAG);
    }

    public static boolean isGuideShown() {
        return guideShown;
    }

    /**
     * Static, so a single flag is shared by every instance in the process; it is set in onCreate
     * and cleared both on showLoginOrMain's login path and in dismiss.
     */
    public static boolean splashShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
        splashShown = true;
    }

    @Override
    public void onResume() {
        // Each resume creates a fresh timer for the full five seconds, so coming back after onStop
        // restarts the wait instead of continuing it.
        startCountdown();
        super.onResume();
    }

    @Override
    public void initViews(View root) {
        rootLayout = (FrameLayout) root.findViewById(R.id.splash_root);
        imageView = (ImageView) root.findViewById(R.id.splash_image);

        this.titleView = (TextView) root.findViewById(R.id.textView1);
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        rootLayout.setOnClickListener(new SplashClickListener(this));
    }

    final void showLoginOrMain() {
        // An empty or missing "token" preference leads to login inside the splash instead of
        // dismissing it.
        String token = PreferenceHelper.getInstance().getString(getMainActivity(), "token", "");
        if (TextUtils.isEmpty(token)) {
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setCallback(new GuideLoginCallback(this));
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFirst", true);
            loginFragment.setArguments(bundle);

            // The login fragment is added into splash_root, so it appears within this dialog;
            // GuideLoginCallback dismisses the splash after login finishes.
            FragmentTransaction ft = this.t().beginTransaction();
            ft.add(R.id.splash_root, loginFragment);
            ft.i();

            splashShown = false;
        } else {
            dismiss();
        }
    }

    @Override
    public void initData() {
        // findValidSplash gives a file path, or an empty value when no cached image applies, in
        // which case the bundled drawable is used.
        String splashName = SplashCache.getInstance().findValidSplash(getMainActivity());
        if (TextUtils.isEmpty(splashName)) {
            Bitmap bitmap = BitmapUtils.decodeResource(appContext, R.drawable.splash);

            imageView.setImageBitmap(bitmap);
        } else {
            ImageFile file = new ImageFile(new File(splashName));
            // The main activity's screen width and height are passed as the target size for
            // decoding the cached file.
            Bitmap bitmap = BitmapUtils.decodeImageFile(getMainActivity(), file,
                    getMainActivity().getScreenWidth(), getMainActivity().getScreenHeight(), false);
            imageView.setImageBitmap(bitmap);
        }

        titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    }

    @Override
    public HttpApi getHttpClient() {
        return null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_splash_image, container, false);
    }

    @Override
    public String getTitle() {
        return "splash";
    }

    @Override
    protected void onPostView(View root) {
    }

    private void startCountdown() {
        // 5000 ms in total with 1000 ms ticks; only onFinish does any work, so the interval just
        // sets how often the ignored ticks arrive.
        timer = new SplashCountDownTimer(this, 5000L, 1000L);
        timer.start();
    }

    @Override
    public void onStop() {
        // timer is still null if onStop runs before any onResume.
        if (timer != null) {
            timer.cancel();
        }
        super.onStop();
    }

    @Override
    public void dismiss() {
        splashShown = false;

        // show the guide once per app version
        int savedVersion = PreferenceHelper.getInstance().getInt(getActivity(), "guidefirst",
                0);
        // Example: a stored 0 (the default when never written) with version 12 shows the guide and
        // stores 12; later dismisses at version 12 skip it; an upgrade to 13 shows it again.
        int thisVersion = AppUtil.getVersionCode(getMainActivity());
        if (savedVersion != thisVersion) {
            GuideDialogFragment.show(getActivity());
            PreferenceHelper.getInstance().putInt(getActivity(), "guidefirst",
                    thisVersion);
        }
        // Closes the splash dialog itself, after the guide dialog has been requested and the
        // version stored.
        super.dismiss();
    }
}
