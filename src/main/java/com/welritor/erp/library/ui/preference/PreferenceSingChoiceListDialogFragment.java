/*
 * Base dialog fragment for picking one item from a list of bundles. onCreate builds the adapter
 * first. onCreateView inflates the single-choice layout and hooks the list to that adapter and to
 * the item click listener the subclass creates. onActivityCreated puts the stored title on the
 * dialog. Subclasses use updateViews and setMessage for loading and empty display, and
 * getSelectListener exposes the listener set by callers.
 */
package com.welritor.erp.library.ui.preference;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;

public abstract class PreferenceSingChoiceListDialogFragment extends DialogFragment {

    public interface ChoiceSelectedListener {
        void onChoiceSelected(Bundle selectedData);
    }

    private ListView listView;
    private TextView messageView;
    private View emptyView;
    private View progressView;
    private BundleListAdapter adapter;
    private String title;
    private ChoiceSelectedListener selectListener;

    protected void notifyEmpty() {
        // Acts only when shown as a dialog: it posts empty message 0 to a DismissHandler. In
        // embedded use it does nothing.
        if (getShowsDialog()) {
            DismissHandler handler = new DismissHandler(this);
            handler.sendEmptyMessage(0);
        }
    }

    public void setSelectListener(ChoiceSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Needs onCreateView to have run, since messageView is bound there.
     */
    protected void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The progress view shows while loading. The message shows only when not loading and the
     * adapter has no items; for example, loading false with zero rows shows the message.
     */
    protected void updateViews(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        boolean emptyMsg = listView.getAdapter().isEmpty();
        messageView.setVisibility(emptyMsg && !loading ? View.VISIBLE : View.GONE);
    }

    public ChoiceSelectedListener getSelectListener() {
        return selectListener;
    }

    /**
     * Must be set before onActivityCreated to appear on the dialog.
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    public BundleListAdapter getAdapter() {
        return adapter;
    }

    protected abstract AdapterView.OnItemClickListener createItemClickListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getShowsDialog()) {
            // A dialog exists only in dialog mode, hence the check.
            getDialog().setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so subclasses can fill it early and the list receives it
        // when the view is built.
        adapter = new BundleListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_preference_simple_list_single_choice, container, false);
        emptyView = view.findViewById(android.R.id.empty);
        progressView = view.findViewById(android.R.id.progress);
        messageView = (TextView) view.findViewById(android.R.id.text1);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(createItemClickListener());
        // The ListView itself shows this view whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
