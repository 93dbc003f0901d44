/*
 * Keeps the ATService instance obtained through its binder so callers can check whether it is
 * running and reach it directly.
 */
package com.evrovan.bluetooth.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BluetoothServiceConnection implements ServiceConnection
{

	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{

		// The cast works only for an ATServiceBinder, that is, a binder from ATService in the same
		// process.
		myService = ((ATService.ATServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName className)
	{
		// Stops the service's work before the reference is dropped.
		myService.stopService();
		myService = null;
	}

	private ATService myService = null;

	public boolean isRunning()
	{
		// Any exception from the service is swallowed and reported as not running.
		try
		{
			if (myService != null)
			{
				return myService.isRunning();
			}
		} catch (Exception e)
		{
		}
		return false;
	}

	public ATService getService()
	{
		return myService;
	}
}
