/*
 * Writes the text the profile editor reports into the nickname view, which it reaches through the
 * click listener's fragment.
 */
package com.calvovio.view.fragment;

class TypeOneResultListener implements EditProfileFragment.OnProfileChangedListener {
    final TypeOneClickListener clickListener;

    TypeOneResultListener(TypeOneClickListener typeOneClickListener){
        clickListener = typeOneClickListener;
    }

    @Override
    public void onProfileChanged(String content) {
        clickListener.fragment.nicknameView.setText(content);
    }
}
