/*
 * Parcelable creator for TokenCompleteTextView.SavedState: restoring reads the state through its
 * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
 */
package com.calvovio.view.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TokenCompleteTextView.SavedState> {
    @Override
    public TokenCompleteTextView.SavedState createFromParcel(Parcel source) {
        return new TokenCompleteTextView.SavedState(source);
    }

    @Override
    public TokenCompleteTextView.SavedState[] newArray(int size) {
        return new TokenCompleteTextView.SavedState[size];
    }
}
