/*
 * One click handler serves every clickable view on the login screen. It dispatches on view id to
 * back navigation, password login, QQ or Weibo authorization, or registration, and calls back into
 * LoginFragment for each action.
 */
package com.calvovio.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvovio.R;

class LoginClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The keyboard is hidden first because hideKeyboard works from the view that currently has
        // focus in the host activity.
        case R.id.title_left:
            fragment.hideKeyboard();
            fragment.getMainActivity().goBack();
            break;

        case R.id.login_btn:
            // Both fields are trimmed, so input made only of spaces counts as empty and no request
            // is sent.
            String name = fragment.emailInput.getText().toString().trim();
            String pwd = fragment.passwordInput.getText().toString().trim();

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                fragment.login(name, pwd);

            }
            else {
                Toast.makeText(fragment.getMainActivity(), "登录信息不完善！",
                        Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.qq_layout: // QQ授权逻辑
            fragment.startQqLogin();
            break;

        case R.id.weibo_layout: // 新浪授权
            fragment.startWeiboLogin();
            break;

        case R.id.register_text:
            // 转到注册界面
            RegisterFragment.show4(fragment.getMainActivity(),
                    new RegisterCallback2(this));
            break;
        }
    }

    LoginClickListener2(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final LoginFragment fragment;

}
