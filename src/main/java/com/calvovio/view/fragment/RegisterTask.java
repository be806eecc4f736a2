/*
 * Fragment-side subclass of the shared registration task. After the base onPostExecute runs, it
 * acts on the returned User only while the fragment still has an activity and a listener. Result
 * code 20000 stores the user, saves the encrypted password, registers a push alias with the user's
 * id and notifies the listener. Codes 40309, 40302 and 40317 each show their own toast, and a null
 * result shows a generic failure toast.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.task.AddAliasTask;
import com.calvovio.util.DesCipher;
import com.hike.libary.config.PreferenceHelper;

class RegisterTask extends com.calvovio.task.RegisterTask {
    /**
     * Copy of the plain password, used only for the encrypted preference write.
     */
    final String password2;
    final RegisterFragment owner;

    RegisterTask(RegisterFragment registerFragment, String avatar, String account, String username, String pwd, AbstractActivity abstractActivity, ProgressDialog progressDialog, String password2) {
        super(avatar, account, username, pwd, abstractActivity, progressDialog);
        owner = registerFragment;
        this.password2 = password2;
    }

    @Override
    protected void onPostExecute(User result) {
        reportResult(result);
    }

    protected void reportResult(User result) {
        // The base handling runs before the checks below, so it happens even when the fragment has
        // no activity or listener.
        super.onPostExecute(result);
        if (owner.getAbstractActivity() != null && owner.registerListener != null) {
            if (result != null) {
                // A non-null result with any code other than the four checked here falls through
                // with no message.
                if (result.resultCode == 20000) {
                    owner.a();
                    // MainActivity receives the user through onUserUpdated; any other activity
                    // stores it directly on the app object.
                    if (owner.getAbstractActivity() instanceof MainActivity) {
                        ((MainActivity) owner.getAbstractActivity()).onUserUpdated(result);
                    } else {
                        owner.getAbstractActivity().getApp().setUser(result);
                    }

                    PreferenceHelper.getInstance().putString(owner.context, "password", DesCipher.encrypt(password2));
                    Toast.makeText(owner.getAbstractActivity(), "注册成功", Toast.LENGTH_SHORT).show();

                    new AddAliasTask(result.id, owner.getAbstractActivity().getApp().pushAgent).c(new Void[0]);
                    owner.registerListener.onRegistered();

                } else if (result.resultCode == 40309) {
                    Toast.makeText(owner.getAbstractActivity(), "账号已存在，请重新注册", Toast.LENGTH_SHORT).show();
                } else if (result.resultCode == 40302) {
                    Toast.makeText(owner.getAbstractActivity(), "昵称已存在，请重新注册", Toast.LENGTH_SHORT).show();
                } else if (result.resultCode == 40317) {
                    Toast.makeText(owner.getAbstractActivity(), "T+账号未开放", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.getAbstractActivity(), "注册失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
