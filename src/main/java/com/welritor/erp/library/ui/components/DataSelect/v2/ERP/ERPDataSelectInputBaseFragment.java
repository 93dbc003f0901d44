/*
 * Builds a FacadeProtocol2 for each page of an input-driven data-select list and supplies an
 * ApiDataLoader to run it. The page keys and the input arguments from formatRequestArgs share one
 * map. That map is passed with the cookie key, handler name and query type.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2.ERP;

import android.text.TextUtils;

import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectInputBaseFragment;

import java.util.HashMap;

public abstract class ERPDataSelectInputBaseFragment extends DataSelectInputBaseFragment<FacadeProtocol2, ApiDataLoader> {
	@Override
	protected FacadeProtocol2 onCreateProtocol(int pageIndex) {
		HashMap<String, Object> headers = new HashMap<>();
		headers.put("PAGE", pageIndex);
		// Page 1 sends only PAGE. For example, page 2 with no filter also sends PAGEFILTER="".
		if (pageIndex > 1) {
			headers.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
		}
		// Adds INPUTINFO, the extra bundle entries and, after page 1, SELECTFLAG.
		formatRequestArgs(pageIndex, headers);
		return FacadeProtocol2.createForKey(getCookieKey(), handlerName, queryType, headers);
	}

	@Override
	protected ApiDataLoader onCreateSteamLoader() {
		return new ApiDataLoader(getActivity(), getCookieKey());
	}

}
