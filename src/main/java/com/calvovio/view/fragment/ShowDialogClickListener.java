/*
 * Asks the profile fragment for a pick dialog on each click and shows it at once.
 */
package com.calvovio.view.fragment;

import android.app.Dialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final EditProfileFragment2 fragment;

    ShowDialogClickListener(EditProfileFragment2 editProfileFragment2){
        fragment=editProfileFragment2;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = fragment.createPickDialog();
        dialog.show();
    }
}
