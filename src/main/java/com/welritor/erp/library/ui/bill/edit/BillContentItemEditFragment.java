/*
 * A dialog that edits one row of a bill's content table through a single CardEditNodePreference.
 * Callers must call bindData before the activity is created, because onActivityCreated reads
 * mTable and mQuoteObserver to build the screen. onCreate takes the cookie key and title from the
 * arguments, and onCreateView wires the cancel, delete and OK buttons to onClick. onClick reports
 * a delete or the changed values to the listener, and it dismisses only when that step succeeds.
 * The preference always binds row 0 of the table, while mRowIndex picks the title and the index
 * sent to the listener.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreferenceDialogFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;

import java.util.HashMap;

public class BillContentItemEditFragment extends CardPreferenceDialogFragment implements View.OnClickListener {

	/**
	 * Receives the edit and delete results; when it is null, OK and a delete of an existing row
	 * leave the dialog open.
	 */
	private BillContentItemEditListener mBillContentItemEditListener;
	/**
	 * Cookie key handed to CardEditNodePreference; onCreate fills it and falls back to
	 * "facade_app".
	 */
	private String currCookieKey;
	private String mTitle;

	private INodeQuoteObserver mQuoteObserver;
	private RCPDataTable mTable;
	/**
	 * -1 marks a new row: it sets the title to "新增" instead of "修改", and a delete then only closes
	 * the dialog.
	 */
	private int mRowIndex = -1;

	/**
	 * Must run before onActivityCreated, since mTable.TableName is read there and a null table
	 * would throw.
	 */
	public void bindData(RCPDataTable table, int rowIndex, INodeQuoteObserver quoteObserver) {
		this.mTable = table;
		this.mRowIndex = rowIndex;
		this.mQuoteObserver = quoteObserver;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setTitle(mTitle);
		CardPreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
		setCardPreferenceScreen(screen);
		// Clears the screen so that it starts empty before the single node preference is added.
		if (screen.getPreferenceCount() > 0) {
			screen.removeAll();
		}

		// 内容明细
		CardEditNodePreference preference = new CardEditNodePreference(getActivity(), currCookieKey, getPreferenceManager(), mQuoteObserver);
		// Keyed by table name so that onClick can find this preference again with
		// findPreference(mTable.TableName).
		preference.setKey(mTable.TableName);
		preference.setTitle(mRowIndex < 0 ? "新增" : "修改");
		screen.addPreference(preference);
		preference.bindData(mTable, 0);
		preference.setupItemInfos();
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// Each branch either returns, which keeps the dialog open, or falls through to dismiss().
		// For example, delete with mRowIndex 2 and a listener calls onBillContentItemDelete(2) and
		// closes, while delete with mRowIndex -1 just closes.
		if (id == ViewIds.bill_content_edit_cancel) {
			// cancel only closes the dialog
		} else if (id == ViewIds.bill_content_edit_delete) {
			if (mRowIndex >= 0) {
				if (mBillContentItemEditListener == null) {
					return;
				}
				mBillContentItemEditListener.onBillContentItemDelete(mRowIndex);
			}
		} else if (id == ViewIds.bill_content_edit_ok) {
			if (mBillContentItemEditListener != null) {
				CardEditNodePreference preference = (CardEditNodePreference) findPreference(mTable.TableName);
				// A missing preference or failed checkDataSafe keeps the dialog open so the user
				// can correct the input.
				if (preference == null || !preference.checkDataSafe()) {
					return;
				}
				HashMap<String, String> values = preference.getChangedData();
				// The listener returns false to reject the values, which keeps the dialog open.
				if (!mBillContentItemEditListener.onBillContentItemEditCompleted(mRowIndex, values)) {
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
		dismiss();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// A missing arguments bundle, a missing key or a null value all give "facade_app".
		currCookieKey = data == null || !data.containsKey("cookie_key") ? "facade_app" : data.getString("cookie_key", "facade_app");
		mTitle = data == null ? "" : data.getString("TITLE", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it, and the container attaches it later.
		View rootView = inflater.inflate(LayoutIds.lib_fragment_bill_content_edit, container, false);
		rootView.findViewById(ViewIds.bill_content_edit_cancel).setOnClickListener(this);
		rootView.findViewById(ViewIds.bill_content_edit_delete).setOnClickListener(this);
		rootView.findViewById(ViewIds.bill_content_edit_ok).setOnClickListener(this);

		return rootView;
	}

	public void setBillContentItemEditListener(BillContentItemEditListener billContentItemEditListener) {
		this.mBillContentItemEditListener = billContentItemEditListener;
	}

	/**
	 * onBillContentItemEditCompleted returns true to accept the values and let the dialog close.
	 */
	public interface BillContentItemEditListener {
		public boolean onBillContentItemEditCompleted(int rowIndex, HashMap<String, String> changedValues);

		public void onBillContentItemDelete(int rowIndex);

	}
}
