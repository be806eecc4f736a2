/*
 * Click handler for the More screen that dispatches on view id to back navigation, an update
 * check, rating, about-us, logout or feedback. Results of the update check go to UpdateListener.
 * Logout removes the push alias, clears the app user, ends a valid QQ session and calls loginWeibo
 * when weiboClient passes its check. It then tells MainActivity the user is now null, removes this
 * fragment and clears the stored ucode and uid preferences.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;
import com.calvovio.task.RemoveAliasTask;
import com.calvovio.util.RatingHelper;
import com.hike.libary.config.PreferenceHelper;
import com.umeng.update.UmengUpdateAgent;

class MoreClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left:
            fragment.getMainActivity().goBack();
            break;
        case R.id.checkUpdate_btn:
            // 检查更新
            UmengUpdateAgent.c(fragment.getMainActivity());
            UmengUpdateAgent.c(false);
            // The listener gets this handler so it can reach the fragment's context for its
            // toasts.
            UmengUpdateAgent.a(new UpdateListener(this));
            break;
        case R.id.give_score_btn: // 给评分
            RatingHelper.rate(fragment.getMainActivity());
            break;
        case R.id.about_us_btn: // 关于我们
            AboutUsFragment.show(fragment.getMainActivity());
            break;
        case R.id.login_out:
            // The alias must be removed before setUser(null) because it reads the current user's
            // uid. MoreFragment only shows this button when a user exists.
            new RemoveAliasTask(fragment.getMainActivity().getApp()
                    .getCurrentUser().uid, fragment.getMainActivity()
                    .getApp().pushAgent).c(new Void[0]);
            fragment.getMainActivity().getApp().setUser(null);
            if (fragment.getMainActivity().tencent != null
                    && fragment.getMainActivity().tencent.isSessionValid()) {
                fragment.getMainActivity().tencent.logout(fragment.context);
            }
            if (fragment.getMainActivity().weiboClient != null
                    && fragment.getMainActivity().weiboClient.a()) {
                fragment.getMainActivity().loginWeibo();
            }
            fragment.getMainActivity().onUserUpdated(null);
            // The fragment is removed only after MainActivity has been told there is no user.
            fragment.getMainActivity().removeFragment(fragment);
            PreferenceHelper.getInstance().putString(fragment.getMainActivity(), "ucode", null);
            PreferenceHelper.getInstance().putString(fragment.getMainActivity(), "uid", null);
            break;
        case R.id.fback:
            // 意见反馈
            com.umeng.fb.l agent = new com.umeng.fb.l(
                    fragment.context);
            agent.f();
            break;
        }

    }

    MoreClickListener2(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final MoreFragment fragment;

}
