/*
 * VIP application screen, opened through show5 only when a token is stored. It collects name,
 * email, phone, address, birthday and sex, and posts them to the VIP apply URL with the user's
 * token as a header. One VipClickListener handles every click, SexSpinnerListener keeps sexValue
 * current, and VipSubmitCallback handles the server's answer, calling showVipDialog for code
 * 20000. bindListeners attaches handlers to the views initViews assigns, so it has to run after
 * it.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.VipSubmitDialog;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.image.BitmapLoader;
import com.hike.libary.config.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VipFragment extends BaseStatFragment {

    private static final String TAG = VipFragment.class.getSimpleName();

    private EditText nameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private Spinner sexSpinner;
    private EditText addressInput;

    /**
     * Package-visible so VipClickListener can pass it to the birthday picker; its text is the
     * birthday that gets submitted.
     */
    TextView birthdayText;

    private Button submitButton;

    private ImageView titleLeftImage;

    private TextView titleRightView;

    private TextView titleTextView;

    private RelativeLayout layoutContainer;

    /**
     * Sex value sent to the server; it starts at 1, the value SexSpinnerListener gives spinner
     * position 0.
     */
    int sexValue = 1;

    /**
     * One shared handler for all four clickable views; it tells them apart by view id.
     */
    private final View.OnClickListener clickListener = new VipClickListener(this);

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }

    /**
     * When the token stored under "token" is empty, the login screen and a toast are shown
     * instead, and no VipFragment is created.
     */
    public static void show5(FragmentActivity activity) {
        String token = PreferenceHelper.getInstance().getString(activity, "token", "");
        if (TextUtils.isEmpty(token)) {
            UserLoginFragment.show(activity);
            Toast.makeText(activity, "你还没登录呢！", Toast.LENGTH_SHORT).show();
        } else {
            android.support.v4.app.x manager = activity.i();
            VipFragment nrf = new VipFragment();
            nrf.a(manager, TAG);
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {

        a(0, android.R.style.Theme_Black_NoTitleBar);
        super.a(savedInstanceState);
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void initViews(View view) {

        titleLeftImage = (ImageView) view.findViewById(R.id.title_left);
        titleLeftImage.setImageResource(R.drawable.title_back);
        titleRightView = (TextView) view.findViewById(R.id.title_right);
        titleRightView.setBackgroundResource(R.drawable.vip_about);
        titleTextView = (TextView) view.findViewById(R.id.title_txt);
        titleTextView.setText("VIP");
        layoutContainer = (RelativeLayout) view.findViewById(R.id.vip_frag_layout);
        titleTextView.setTextColor(r().getColor(R.color.BLACK));
        nameInput = (EditText) view.findViewById(R.id.vip_name_text);
        emailInput = (EditText) view.findViewById(R.id.vip_email_text);
        phoneInput = (EditText) view.findViewById(R.id.vip_phone_text);
        addressInput = (EditText) view.findViewById(R.id.vip_address_text);
        birthdayText = (TextView) view.findViewById(R.id.vip_birth_text);
        sexSpinner = (Spinner) view.findViewById(R.id.vip_sex_text);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
    }

    @Override
    public void bindListeners() {
        titleLeftImage.setOnClickListener(clickListener);
        titleRightView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        birthdayText.setOnClickListener(clickListener);
        sexSpinner.setOnItemSelectedListener(new SexSpinnerListener(this));

    }

    final void submitProfile() {
        // Shown before validation and dismissed by VipSubmitCallback; setCanceledOnTouchOutside
        // also lets a touch outside close it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "提示", "加载中...");
        progressDialog.setCanceledOnTouchOutside(true);
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String birth = birthdayText.getText().toString().trim();

        // All five text fields must be non-empty after trimming; sex always has a value.
        if (!(name.equals("") || email.equals("") || address.equals("") || phone.equals("") || birth.equals(""))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // If the birthday text does not parse as yyyy-MM-dd, the exception is printed and the
            // birthday is sent as 0. For example, "1990-01-01" becomes the milliseconds since the
            // epoch at midnight of that day in the device's default time zone.
            long birthLong = 0;
            try {
                birthLong = dateFormat.parse(birth).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            User user = getMainActivity().getApp().getCurrentUser();
            HttpApi http = getMainActivity().getHttpApi();
            // The token is sent as a header, while the form fields go as request params.
            http.addHeader("token", user.token);
            RequestParams params = new RequestParams();

            params.put("name", name);
            // Numbers are sent as strings, e.g. sex 1 as "1" and the birthday as its millisecond
            // count.
            params.put("sex", sexValue + "");
            params.put("birthday", birthLong + "");
            params.put("phone", phone);
            params.put("email", email);
            params.put("address", address);

            http.post(context, ApiUrls.getVipApplyUrl(), params, new VipSubmitCallback(this, progressDialog));
        } else {
            Toast.makeText(context, "请完善信息...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getPageName() {
        return "splash";
    }

    @Override
    public void a() {
        super.a();
    }

    /**
     * Called by VipSubmitCallback for code 20000; does nothing once no activity is attached.
     */
    final void showVipDialog() {
        if (getMainActivity() != null) {
            VipSubmitDialog dialog = new VipSubmitDialog(getMainActivity(), r());
            dialog.show();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public HttpApi getApiClient() {
        // submitProfile gets its client from getMainActivity().getHttpApi() rather than from this
        // method.
        return null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) q();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fg_vip, container, false);
        return view;
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    protected void onViewReady(View rootView) {

    }

    /**
     * Shows the about layout in a focusable, full-width popup, horizontally centred over
     * layoutContainer. Nothing happens without an activity. PopupDismissListener5 receives the
     * popup so that touches on its content can act on it.
     */
    final void showAboutPopup() {
        if (getMainActivity() != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getMainActivity());
            View popView = layoutInflater.inflate(R.layout.vip_about_dialog, null);
            final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            Bitmap bmp = BitmapLoader.decodeResource(context, R.drawable.transparent_bg);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(bmp));
            popupWindow.showAtLocation(layoutContainer, Gravity.CENTER_HORIZONTAL, 0, 0);
            popView.setOnTouchListener(new PopupDismissListener5(this, popupWindow));
        }
    }

    private void hideKeyboard() {
        if (getMainActivity() != null) {
            InputMethodManager imm = (InputMethodManager) q().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getMainActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
