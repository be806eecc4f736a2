/*
 * More screen that inflates fg_user_more, looks up its buttons in initViews and wires all of them
 * to one MoreClickListener2 in bindListeners, so initViews must run first. The logout button is
 * visible only when the app had a current user at view-creation time. MoreClickListener2's logout
 * branch depends on that, because it reads the user's uid. show pushes a new instance into
 * main_root.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.FButton;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

/**
 * 更多页面
 * 
 * 
 */
public class MoreFragment extends BaseFragment2 {
    private static final String TAG = MoreFragment.class.getSimpleName();

    private ImageButton leftButton;

    private ImageButton rightButton;

    private TextView titleText;

    private FButton logoutButton;

    private Button aboutUsButton;

    private Button checkUpdateButton;

    private Button giveScoreButton;

    private Button feedbackButton;

    /**
     * A single instance serves all six buttons and dispatches on view id.
     */
    private final View.OnClickListener clickListener = new MoreClickListener2(this);

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public AbstractFragmentActivity getAbstractActivity() {
        return getMainActivity();
    }

    @Override
    public HttpApi getHttpClient() {
        return getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        // The cast means the host must be a MainActivity.
        return (MainActivity) q();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_user_more, container, false);
    }

    @Override
    public void initAuth() {

    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(clickListener);
        checkUpdateButton.setOnClickListener(clickListener);
        giveScoreButton.setOnClickListener(clickListener);
        aboutUsButton.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        feedbackButton.setOnClickListener(clickListener);
    }

    @Override
    public void initViews(View v) {
        rightButton = (ImageButton) v.findViewById(R.id.title_right);
        leftButton = (ImageButton) v.findViewById(R.id.title_left);
        titleText = (TextView) v.findViewById(R.id.title_txt);
        titleText.setText("");
        titleText.setTextColor(r().getColor(R.color.WHITE));
        // Only the left title button gets a listener, so the right one is hidden.
        rightButton.setVisibility(View.GONE);
        leftButton.setImageResource(R.drawable.fms_title_back);

        checkUpdateButton = (Button) v.findViewById(R.id.checkUpdate_btn);
        giveScoreButton = (Button) v.findViewById(R.id.give_score_btn);
        aboutUsButton = (Button) v.findViewById(R.id.about_us_btn);
        logoutButton = (FButton) v.findViewById(R.id.login_out);
        // Checked once when the views are created; a later login or logout does not update the
        // button, though logout removes the fragment.
        if (getMainActivity().getApp().getCurrentUser() != null) {
            // 用户已经登录
            logoutButton.setVisibility(View.VISIBLE);
        }
        else {
            // 用户未登录
            logoutButton.setVisibility(View.GONE);
        }
        feedbackButton = (Button) v.findViewById(R.id.fback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBack() {

    }

    public static void show(AbstractActivity activity) {
        // Each call creates a new instance and hands it to the activity for R.id.main_root, with
        // four animation resources.
        activity.showFragment(new MoreFragment(),
                R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }

    @Override
    public void onPageChanged(int index) {

    }

}
