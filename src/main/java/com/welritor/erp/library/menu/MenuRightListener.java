package com.welritor.erp.library.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuRightListener extends Listener {
	final MenuRightChecker owner;

	MenuRightListener(MenuRightChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	@Override
	public void onError(NetroidError error) {
		owner.notifyCallback(false, error.getMessage());
	}

	public void handleResponse(String result) {
		// An empty or null response counts as having the right; any other text is passed on as the
		// error.
		owner.notifyCallback(TextUtils.isEmpty(result), result);
	}
}
