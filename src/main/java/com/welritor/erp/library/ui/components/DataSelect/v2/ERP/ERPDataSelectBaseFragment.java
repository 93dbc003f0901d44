/*
 * Builds a FacadeProtocol2 for each page of a data-select list and supplies an ApiDataLoader to
 * run it. The page arguments go into a map, and subclasses add theirs through formatRequestArgs.
 * The whole map is passed with the cookie key, handler name and query type.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2.ERP;

import android.text.TextUtils;

import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;

import java.util.HashMap;

public abstract class ERPDataSelectBaseFragment extends DataSelectBaseFragment<FacadeProtocol2, ApiDataLoader> {
	@Override
	protected FacadeProtocol2 onCreateProtocol(int pageIndex) {
		HashMap<String, Object> headers = new HashMap<>();
		headers.put("PAGE", pageIndex);
		// PAGEFILTER is added only from page 2 on, with an empty string standing for no filter.
		if (pageIndex > 1) {
			headers.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
		}
		// Called last, so subclass keys override PAGE or PAGEFILTER.
		formatRequestArgs(pageIndex, headers);
		return FacadeProtocol2.createForKey(getCookieKey(), handlerName, queryType, headers);
	}

	@Override
	protected ApiDataLoader onCreateSteamLoader() {
		return new ApiDataLoader(getActivity(), getCookieKey());
	}

}
