package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

/**
 * Creates the screen of a card fragment and finds its cards by key, like
 * android.preference.PreferenceManager.
 */
public class CardPreferenceManager {

    private final FragmentActivity mActivity;
    CardPreferenceScreen mScreen;

    CardPreferenceManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public CardPreferenceScreen createPreferenceScreen(Context context) {
        return new CardPreferenceScreen(context);
    }

    /** Shows the screen in the list (id android.R.id.list) of the fragment's view. */
    void setPreferenceScreen(CardPreferenceScreen screen, View root) {
        mScreen = screen;
        // The screen gets its manager before bind, so getCardPreferenceManager is already set when
        // the list starts showing cards.
        screen.mManager = this;
        screen.bind((ListView) root.findViewById(android.R.id.list));
    }

    public CardPreference findPreference(CharSequence key) {
        // Returns null until a screen has been set.
        return mScreen == null ? null : mScreen.findPreference(key);
    }
}
