/*
 * Writes the text the profile editor reports into the signature view, which it reaches through the
 * click listener's fragment.
 */
package com.calvovio.view.fragment;

class TypeThreeResultListener implements EditProfileFragment.OnProfileChangedListener {
    final TypeThreeClickListener clickListener;

    TypeThreeResultListener(TypeThreeClickListener typeThreeClickListener){
        clickListener = typeThreeClickListener;
    }

    @Override
    public void onProfileChanged(String content) {
        clickListener.fragment.signatureView.setText(content);
    }
}
