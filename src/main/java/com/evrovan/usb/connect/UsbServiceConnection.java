/*
 * Client-side connection that caches the ATService instance from the binder once binding completes
 * and drops it on disconnect. UsbConnect checks getService for null before each call into the
 * service.
 */
package com.evrovan.usb.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class UsbServiceConnection implements ServiceConnection
{
	
	/**
	 * 获得Service的自定义类对象
	 * @return
	 * 		Service的自定义类对象
	 */
	public ATService getService()
	{
		return myService;
	}
	
	private ATService myService = null;
	
	/**
	 * 判断Service是否正在运行
	 * @return
	 * 		true:正在运行
	 * 		false：未运行或不符合条件
	 */
	public boolean isRunning()
	{
		if(myService == null)
			return false;
		// Any exception from the service's own check is swallowed and reported as false.
		try
		{
			return myService.isRunning();
		} catch (Exception e)
		{
		}
		return false;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
			myService = ((ATService.USBServiceBinder)binder).getService();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		myService.stopService();
		myService = null;
	}
}
