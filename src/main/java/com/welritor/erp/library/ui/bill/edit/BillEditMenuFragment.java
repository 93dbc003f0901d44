/*
 * A list fragment that shows the bill edit menu actions and forwards a tapped entry's ActionHolder
 * to an ActionCallback. bindMenus must be called before onCreate, where the adapter receives the
 * list. Clicks are ignored until setBillMenuListener supplies a callback.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.adapter.BillMenuAdapter;
import com.welritor.erp.library.ui.bill.callback.ActionCallback;
import com.welritor.erp.library.ui.bill.callback.ActionHolder;

import java.util.List;

public class BillEditMenuFragment extends ListFragment implements AdapterView.OnItemClickListener {

	/**
	 * Click positions index this list directly, so it must match the items the adapter shows.
	 */
	private List<ActionHolder> mBillMenuCommands;
	private ActionCallback mListener;

	public void bindMenus(List<ActionHolder> commands) {
		this.mBillMenuCommands = commands;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is filled once, here, so commands bound after onCreate are never shown.
		BillMenuAdapter adapter = new BillMenuAdapter(getActivity());
		adapter.setItems(mBillMenuCommands);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ListFragment.getListView needs this layout to contain a ListView with id
		// android.R.id.list.
		ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.lib_layout_bill_edit_menu, container, false);
		return rootView;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (mListener != null) {
			// pos comes from the list view and is used unchecked as an index into
			// mBillMenuCommands.
			ActionHolder selectCommand = mBillMenuCommands.get(pos);
			mListener.onAction(selectCommand);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is set here because getListView only works once the view exists.
		getListView().setOnItemClickListener(this);
	}

	public void setBillMenuListener(ActionCallback listener) {
		this.mListener = listener;
	}
}
