/*
 * Receives the update-check result and reacts by status code: 0 hands the update info back to
 * UmengUpdateAgent, 2 warns that updates only happen over Wi-Fi, and 1 and 3 show short toasts.
 * Any other code does nothing.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;

class UpdateListener implements com.umeng.update.d {

    @Override
    public void a(int status, com.umeng.update.h info) {
        switch (status) {
        case 0: // has update
            // The context is reached through the click listener's fragment.
            UmengUpdateAgent.a(parent.fragment.context, info);
            break;
        case 1:
            Toast.makeText(parent.fragment.context, "", Toast.LENGTH_SHORT).show();
            break;
        case 2: // none wifi
            Toast.makeText(parent.fragment.context, "没有wifi连接， 只在wifi下更新",
                    Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(parent.fragment.context, "", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    UpdateListener(MoreClickListener2 parent) {
        super();
        this.parent = parent;
    }

    final MoreClickListener2 parent;

}
