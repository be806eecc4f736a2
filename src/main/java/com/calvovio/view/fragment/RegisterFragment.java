/*
 * Registration screen shown as a fragment. initViews looks up the title and form views, and
 * bindListeners attaches the register, close and cancel handlers to those views, so it has to run
 * after initViews. submitRegister validates the four text fields and then starts a RegisterTask
 * with a progress dialog. When the server answers, the task reads registerListener and
 * getAbstractActivity() back from this fragment, so the listener given to show4 is the one told
 * about a completed registration.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.io.File;

public class RegisterFragment extends BaseStatFragment {

    private final static String TAG = RegisterFragment.class.getSimpleName();

    public static int STATE_REGISTER = 0x0001;
    public static int ACTION_LOGIN = 0x0010;
    public static int ACTION_RESET = 0x0011;

    private TextView titleRightView;

    private TextView titleTextView;

    private LoginEmailAutoCompleteTextView userNameInput;
    private EditText nicknameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button registerButton;
    private Button cancelButton;

    private File avatarFile;
    private File cacheFile;
    

    private ImageView titleLeftImage;

    /**
     * Stays null unless show4 or setRegisterListener sets it; while it is null, RegisterTask
     * ignores the server's result.
     */
    RegisterListener registerListener = null;

    public void setRegisterListener(RegisterListener listener) {
        this.registerListener = listener;
    }

    public interface RegisterListener {
        void onRegistered();
    }

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getAbstractActivity();
    }

    /**
     * TAG is the class's simple name, so every instance is added under the same tag.
     */
    public static void show4(FragmentActivity activity, RegisterListener listener) {
        RegisterFragment nrf = new RegisterFragment();
        nrf.setRegisterListener(listener);
        android.support.v4.app.x manager = activity.i();
        nrf.a(manager, TAG);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public HttpApi getApiClient() {
        return getAbstractActivity().getHttpApi();
    }

    public AbstractActivity getAbstractActivity() {
        return (AbstractActivity) q();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.general_user_register_view, container, false);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onViewReady(View rootView) {

    }


    @Override
    public void bindListeners() {
        registerButton.setOnClickListener(new RegisterClickListener(this));
        titleLeftImage.setOnClickListener(new CloseClickListener4(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews(View sourceView) {

        titleLeftImage = (ImageView) sourceView.findViewById(R.id.title_left);
        // All three title views are hidden on this screen.
        titleLeftImage.setVisibility(View.GONE);
        titleRightView = (TextView) sourceView.findViewById(R.id.title_right);
        titleRightView.setVisibility(View.GONE);

        titleTextView = (TextView) sourceView.findViewById(R.id.title_txt);
        titleTextView.setVisibility(View.GONE);

        userNameInput = (LoginEmailAutoCompleteTextView) sourceView.findViewById(R.id.user_name_et);
        nicknameInput = (EditText) sourceView.findViewById(R.id.user_nickname_et);
        passwordInput = (EditText) sourceView.findViewById(R.id.user_pwd_et);
        confirmPasswordInput = (EditText) sourceView.findViewById(R.id.user_confirm_pwd_et);
        registerButton = (Button) sourceView.findViewById(R.id.register_btn);
        cancelButton = (Button) sourceView.findViewById(R.id.register_cancel_btn);

    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast. All four
     * fields must be non-empty after trimming, the password must be 6 to 16 characters, it must
     * equal the confirmation, and the nickname must be at most 18 characters. For example, a
     * 5-character password fails the length check even when the confirmation matches.
     */
    final void submitRegister() {

        // Created before validation and handed to RegisterTask; when a check fails it is never
        // used.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("注册中");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);

        final String account = userNameInput.getText().toString().trim();
        final String username = nicknameInput.getText().toString().trim();
        final String pwd = passwordInput.getText().toString().trim();
        final String confirmedPwd = confirmPasswordInput.getText().toString().trim();
        // avatarFile is only read here; when it is null, the task receives a null avatar path.
        String avatar = null;
        if (this.avatarFile != null) {
            avatar = this.avatarFile.getAbsolutePath();
        }
        if (!(account.equals("") || username.equals("") || pwd.equals("") || confirmedPwd.equals(""))) {
            if (pwd.length() >= 6 && pwd.length() <= 16) {
                if (!pwd.equals(confirmedPwd)) {
                    Toast.makeText(getAbstractActivity(), "两次密码不一致，请确认！", Toast.LENGTH_SHORT).show();
                } else {
                    if (username.length() <= 18) {
                        // pwd is passed twice: once to the base task and once as password2, which
                        // RegisterTask stores encrypted after a 20000 result.
                        new RegisterTask(this, avatar, account, username, pwd, getAbstractActivity(), progressDialog, pwd)
                                .c(new Void[0]);
                    } else {
                        Toast.makeText(getAbstractActivity(), "你的昵称过长哦，请重新输入！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getAbstractActivity(), "请输入6到16位密码！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getAbstractActivity(), "注册信息不完善，请完善后注册！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no activity is attached; otherwise hides the soft input for the window of
     * the currently focused view.
     */
    final void hideKeyboard() {
        if (getAbstractActivity() != null) {
            InputMethodManager imm = (InputMethodManager) q().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getAbstractActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
