/*
 * Turns a tree of card preferences into rows of a ListView. bind gives the list an inner adapter,
 * which flattens the group into a plain list, gets each row's view from its preference and passes
 * row clicks back to that preference. Any change the group reports through notifyChanged rebuilds
 * the flat list. CardPreferenceManager.setPreferenceScreen fills in the manager field just before
 * it binds.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The root card group a CardPreferenceFragment shows in its list; it is not shown itself.
 */
public class CardPreferenceScreen extends CardPreferenceGroup {

    private final ScreenAdapter mAdapter = new ScreenAdapter();
    CardPreferenceManager mManager;

    public CardPreferenceScreen(Context context) {
        super(context);
    }

    @Override
    protected void notifyChanged() {
        // Each change rebuilds the whole flat list and refreshes the bound ListView.
        mAdapter.rebuild();
    }

    @Override
    public CardPreferenceManager getCardPreferenceManager() {
        return mManager;
    }

    void bind(ListView listView) {
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mAdapter);
        // Rebuilding at bind time makes items added before binding appear at once.
        mAdapter.rebuild();
    }

    final class ScreenAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final List<CardPreference> mItems = new ArrayList<>();

        void rebuild() {
            mItems.clear();
            flatten(mItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public CardPreference getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when a rebuild moves it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; the preference supplies the row view on every call.
            return getItem(position).getView(parent);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            getItem(position).performClick();
        }
    }
}
