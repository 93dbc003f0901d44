package com.welritor.erp.library.menu;

import android.content.Context;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.rcp.http.HttpRequestParams;

public class MenuRightChecker {
	private Context context;
	private RightCheckCallback callback;

	public MenuRightChecker(Context context, RightCheckCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Does nothing when no callback was given; package-private so MenuRightListener can report
	 * results.
	 */
	final void notifyCallback(boolean success, String error) {
		if (callback != null) {
			callback.onRightChecked(MenuRightChecker.this, success, error);
		}
	}

	public RetryFacadeRequest checkMenuRight(String modelGuid) {
		HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "CheckMenuRight", modelGuid);
		// The request is returned so the caller can keep a handle on it; the answer arrives later
		// through the callback.
		RetryFacadeRequest request = RequestFacade.sendRequest(context, "facade_app", params, new MenuRightListener(MenuRightChecker.this));
		return request;
	}

	public interface RightCheckCallback {
		void onRightChecked(MenuRightChecker checker, boolean hasRight, String error);
	}
}
