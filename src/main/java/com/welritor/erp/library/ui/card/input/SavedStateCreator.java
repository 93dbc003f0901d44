package com.welritor.erp.library.ui.card.input;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for the data-select card's saved state. It rebuilds an instance through the
 * Parcel constructor, which reads guid, code, name and value in the order they were written.
 */
final class SavedStateCreator implements Parcelable.Creator<CardInputDataSelectPreference.SavedState> {
    SavedStateCreator() {
    }

    @Override
    public CardInputDataSelectPreference.SavedState createFromParcel(Parcel source) {
        return new CardInputDataSelectPreference.SavedState(source);
    }

    @Override
    public CardInputDataSelectPreference.SavedState[] newArray(int size) {
        return new CardInputDataSelectPreference.SavedState[size];
    }
}
