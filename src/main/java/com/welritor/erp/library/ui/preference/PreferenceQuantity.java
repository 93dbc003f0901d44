package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Quantity preference; only its saved state is named (by QuantitySavedStateCreator).
 */
class PreferenceQuantity {

    static class SavedState extends Preference.BaseSavedState {

        SavedState(Parcel source) {
            super(source);
        }

        /**
         * Android finds this public static CREATOR field to rebuild the saved state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new QuantitySavedStateCreator();
    }
}
