/*
 * Shows a titled list dialog with cancel and OK buttons and an empty view. The title comes from
 * the "TITLE" argument in onCreate. onCreateView inflates the layout, wires the buttons and keeps
 * the list and empty views. onActivityCreated then attaches the package-visible adapter and shows
 * the list only when it has rows. The Android fragment lifecycle calls these in that order, which
 * the code relies on.
 */
package com.welritor.erp.library.ui.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

public class RmDialogFragment extends DialogFragment{

    public interface RmDialogListener {
        public void onResult(RmDialogFragment dialog);
    }

    RmDialogListener listener;
    ListDataAdapter adapter;
    private ListView listView;
    private View emptyView;
    private String title;

    /**
     * When true, the list is hidden and the empty view is shown in its place. When false, the
     * reverse happens.
     */
    private void setLoading(boolean loading) {
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the adapter
        listView.setAdapter(adapter);

        // determine content visibility based on existence of adapter data
        if (adapter == null || adapter.getCount() == 0) {
            setLoading(true);
        } else {
            setLoading(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title must be set here because onCreateView, which reads it, runs after onCreate.
        title = getArguments().getString("TITLE");

        int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Holo_Light_Panel;
        setStyle(style, theme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.layout_rmlistdialog, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.rmlistdialog_title);
        title.setText(this.title);

        View cancel = rootView.findViewById(ViewIds.rmlistdialog_bottombar_cancel);
        cancel.setOnClickListener(new RmDialogCancelListener(this));

        View done = rootView.findViewById(ViewIds.rmlistdialog_bottombar_ok);
        done.setOnClickListener(new RmDialogOkListener(this));

        // Both views are kept in fields because onActivityCreated and setLoading use them after
        // onCreateView returns.
        listView = (ListView) rootView.findViewById(android.R.id.list);
        emptyView = rootView.findViewById(android.R.id.empty);

        return rootView;
    }
}
