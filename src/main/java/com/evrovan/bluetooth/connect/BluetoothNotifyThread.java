/*
 * Bluetooth-specific notification thread that supplies ids, icons and texts to the shared
 * NotifyThread base and picks which base builder to call. SetValue fills the resource-based
 * fields. The two Set...Bulider overrides call SetBulider1_11 for style 1 or SetBulider11_ for
 * style 2. They pass true for the flag while connecting and false once connected.
 */
package com.evrovan.bluetooth.connect;

import android.content.Context;

import com.evrovan.bluetooth.BluetoothConnect;
import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.NotifyThread;

public class BluetoothNotifyThread extends NotifyThread
{

	public BluetoothNotifyThread(Context context, ConnectThread connecte)
	{
		super(context, connecte);
	}
	
	@Override
	protected void SetValue()
	{
		// These are static fields on NotifyThread, so the values apply to every NotifyThread, not
		// only this instance.
		NotifyThread.NOTIFY_CONNECTING = 10;
		NotifyThread.NOTIFY_CONNECTED = 11;

		// Drawables and strings are looked up by resource name at run time.
		mConnectingDrawableId = GetResources.GetDrawable(mContext,"gs_bluetooth_connecting");
		mConnectedDrawableId = GetResources.GetDrawable(mContext,"gs_bluetooth_connected");
		mConnectingText = GetResources.GetString(mContext,"gs_bluetooth_connecting");
		mContentText = GetResources.GetString(mContext,"gs_bluetooth_content_text");
		mConnectedText = GetResources.GetString(mContext,"gs_bluetooth_connected");
	}

	@Override
	public void SetConnectingBulider()
	{
		// Style values other than 1 or 2 build no notification.
		switch (BluetoothConnect.CurrentNotifyStyle)
		{
			case 1:
				super.SetBulider1_11(mConnectingText, mContentText,
						mConnectingDrawableId, true,NotifyThread.NOTIFY_CONNECTING );
				break;
			case 2:
				super.SetBulider11_(mConnectingText, mContentText,
						mConnectingDrawableId, true,NotifyThread.NOTIFY_CONNECTING );
				
				break;
		}
	}

	@Override
	public void SetConnectedBulider()
	{
		switch (BluetoothConnect.CurrentNotifyStyle)
		{
			case 1:
				super.SetBulider1_11(mConnectedText, mContentText,
						mConnectedDrawableId, false,NotifyThread.NOTIFY_CONNECTED );
				break;

			case 2:

				super.SetBulider11_(mConnectedText, mContentText,
						mConnectedDrawableId, false,NotifyThread.NOTIFY_CONNECTED );
				
				break;

		}
	}

}
