/*
 * Gives a support Fragment its own CardPreferenceManager, created in onCreate, and shows the
 * screen in a ListView with id android.R.id.list that is its entire view. setCardPreferenceScreen
 * passes the manager the fragment's current view, so it should follow onCreateView. When the
 * fragment is destroyed, any screen it holds is prepared for removal first.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Fragment showing a CardPreferenceScreen in the ListView android.R.id.list of its view, like
 * android.preference.PreferenceFragment.
 */
public class CardPreferenceFragment extends Fragment {

    private CardPreferenceManager mPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new CardPreferenceManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onDestroy() {
        // Skipped when no screen was ever set.
        if (mPreferenceManager.mScreen != null) {
            mPreferenceManager.mScreen.onPrepareForRemoval();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return getActivity();
    }

    public ListView getListView() {
        // findViewById matches the ListView itself, since it is the root view. With no view, for
        // example before onCreateView, getView is null and this call throws.
        return (ListView) getView().findViewById(android.R.id.list);
    }

    public CardPreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    public CardPreferenceScreen getCardPreferenceScreen() {
        return mPreferenceManager.mScreen;
    }

    public void setCardPreferenceScreen(CardPreferenceScreen screen) {
        // getView() is null until onCreateView returns, so the manager would receive no view.
        mPreferenceManager.setPreferenceScreen(screen, getView());
    }

    public CardPreference findPreference(CharSequence key) {
        return mPreferenceManager.findPreference(key);
    }
}
