/*
 * Posted by LoginAuthCallback.onNext so the device-auth step opens on the UI thread with the
 * current test-auth flag.
 */
package com.welritor.erp.library.ui.verify;

class DeviceAuthRunnable implements Runnable {
	final LoginAuthCallback callback;

	DeviceAuthRunnable(LoginAuthCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.showDeviceAuthFragment(callback.fragment.isTestAuth());
	}
}
