/*
 * Adds input-related arguments to each page request of a data-select list. Before every page
 * check, it remembers the SELECTFLAG extended property of the main bound table, if that table has
 * rows. formatRequestArgs then sends INPUTINFO, every entry of the optional extra bundle, and from
 * page 2 on the remembered flag.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2;

import android.os.Bundle;

import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;
import java.util.Set;

public abstract class DataSelectInputBaseFragment<P, L extends DataSteamBaseLoader<P>> extends
		DataSelectBaseFragment<P, L> {

	public static final String DATASELECT_OTHER = "dataselect_other";
	private Bundle otherArgs;
	private String selectFlag;

	public DataSelectInputBaseFragment() {
		super();
		enableInput(false);
        enableBottomBar(true);
	}

	private void searchAll() {
		RCPDataTable mainBindData = getMainBindData();
		if (mainBindData != null) {
			// A missing or empty table leaves selectFlag at its previous value, which may still be
			// null.
			if (mainBindData.RowsCount() > 0) {
				selectFlag = mainBindData.GetExtendedPropertity("SELECTFLAG");
			}
		}
	}

	@Override
	protected void checkPageData(int pageIndex) {
		// The flag is read before the base check runs, so it reflects the bound table as it stands
		// when the check starts.
		searchAll();
		super.checkPageData(pageIndex);
	}

	@Override
	protected void formatRequestArgs(int pageIndex, HashMap<String, Object> headers) {
		headers.put("INPUTINFO", inputInfo);
		if (otherArgs != null) {
			Set<String> keySet = otherArgs.keySet();
			// Bundle entries are put after INPUTINFO, so a bundle key named INPUTINFO replaces it.
			for (String key : keySet) {
				headers.put(key, otherArgs.get(key));
			}
		}
		if (pageIndex > 1) {
			// The first page never sends SELECTFLAG. Later pages send whatever was last read,
			// which can be null.
			headers.put("SELECTFLAG", selectFlag);
		}
	}

	@Override
	protected void setupArguments(Bundle args) {
		super.setupArguments(args);
		// getBundle returns null when no bundle is stored under DATASELECT_OTHER, and then no
		// extra arguments are sent.
		otherArgs = args.getBundle(DATASELECT_OTHER);
	}
}
