/*
 * Writes the text the profile editor reports into the sex view, which it reaches through the click
 * listener's fragment.
 */
package com.calvovio.view.fragment;

class TypeTwoResultListener implements EditProfileFragment.OnProfileChangedListener {
    final  TypeTwoClickListener clickListener;

    TypeTwoResultListener(TypeTwoClickListener typeTwoClickListener){
        clickListener=typeTwoClickListener;
    }

    @Override
    public void onProfileChanged(String content) {
        clickListener.fragment.sexView.setText(content);
    }
}
