/*
 * Shows one report row as a dialog list of caption and value pairs. onCreate reads the nested
 * Bundle stored under ARGUMENT_KEY_DATA and copies each key and its CharSequence value into items,
 * numbered in keySet iteration order. onCreateView inflates the layout and finds the ListView, and
 * onActivityCreated then attaches the adapter, which reads items directly. Row order follows the
 * Bundle's key iteration and is not sorted.
 */
package com.welritor.erp.library.ui.report;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;

public class ReportRowDetailFragment extends DialogFragment {
    /**
     * Key in the fragment arguments whose value must be a Bundle; every key in that Bundle becomes
     * one row, and getCharSequence supplies the row's value.
     */
    public static final String ARGUMENT_KEY_DATA = "data";
    private ReportRowDetailAdapter adapter;

    /**
     * Rows are keyed 0..n-1 in append order, so keyAt(i) equals i and valueAt(i) returns the i-th
     * row.
     */
    private SparseArray<Pair<String, CharSequence>> items;
    
    private ListView listView;

    public ReportRowDetailFragment() {
        items = new SparseArray<Pair<String, CharSequence>>();
    }

    /**
     * Rebuilds items from scratch; clearing first keeps rows from an earlier Bundle from surviving
     * a second call. Keys {a, b} become rows 0 and 1. A key whose value is not a CharSequence gets
     * a null value in its pair.
     */
    private void loadItems(Bundle data) {
        items.clear();
        int index = 0;
        for (String key : data.keySet()) {
            items.append(index, new Pair<String, CharSequence>(key, data.getCharSequence(key)));
            index++;
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created in onCreate and the ListView is found in onCreateView, so both
        // exist by this callback.
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ReportRowDetailAdapter();
        // Expects arguments holding a Bundle under ARGUMENT_KEY_DATA; without one, loadItems has
        // no Bundle to read keys from.
        Bundle args = getArguments();
        Bundle dataBundle = args.getBundle(ARGUMENT_KEY_DATA);
        loadItems(dataBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_report_rowdetail, container, false);
        // The layout must contain a ListView with the id android.R.id.list.
        listView = (ListView) rootView.findViewById(android.R.id.list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    
    /**
     * Static helpers that keep a row's two TextViews in the row's tag, so recycled rows skip
     * findViewById.
     */
    private static class ItemFactory {
        public ItemFactory() {
            
        }
        
        /**
         * Returns the holder stored as the view's tag, creating and tagging one on first use; the
         * row layout must contain android.R.id.text1 and android.R.id.text2.
         */
        public static ViewHolder findOrCreateCanche(View itemView) {
            ViewHolder cache = (ViewHolder) itemView.getTag();
            if (null == cache) {
                cache = new ViewHolder();
                itemView.setTag(cache);
                
                cache.captionView = (TextView) itemView.findViewById(android.R.id.text1);
                cache.valueView = (TextView) itemView.findViewById(android.R.id.text2);
            }
            return cache;
        }
        
        public static void formatViewHolder(ViewHolder cache,CharSequence caption,CharSequence value){
            cache.captionView.setText(caption);
            cache.valueView.setText(value);
        }
        
        public static class ViewHolder {
            public TextView captionView;
            public TextView valueView;
        }
    }
    
    /**
     * Adapter over the fragment's items: position i maps to items.valueAt(i), and the item id is
     * the position itself.
     */
    private class ReportRowDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Pair<String, CharSequence> getItem(int i) {
            return items.valueAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public boolean isEnabled(int i) {
            return true;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when the list supplies one and inflates a new row only when
            // view is null.
            if (null == view) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(LayoutIds.list_item_report_row_detail, viewGroup, false);
            }
            ItemFactory.ViewHolder viewHolder = ItemFactory.findOrCreateCanche(view);
            Pair<String, CharSequence> item = getItem(i);
            ItemFactory.formatViewHolder(viewHolder, item.first, item.second);
            return view;
        }
    }
}
