/*
 * Notification thread for the USB link. It supplies USB notification ids, icons and texts, looked
 * up by resource name through GetResources. It picks the builder call according to
 * UsbConnect.CurrentNotifyStyle.
 */
package com.evrovan.usb.connect;

import android.content.Context;

import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.NotifyThread;
import com.evrovan.usb.UsbConnect;
import com.evrovan.usb.data.UsbBatteryData;

public class UsbNotifyThread extends NotifyThread
{
	public UsbNotifyThread(Context context , ConnectThread mConnectThread)
	{
		super(context,mConnectThread);
		mBatteryData = new UsbBatteryData(this);
	}

	@Override
	public void SetConnectedBulider()
	{
		//设置状态栏连接成功后显示的内容
		switch (UsbConnect.CurrentNotifyStyle )
		{
			case 1:
			{
				super.SetBulider1_11(mConnectedText, mContentText, mConnectedDrawableId, false, NOTIFY_CONNECTED);
				break;
			}
			case 2:
			{
				super.SetBulider11_(mConnectedText, mContentText, mConnectedDrawableId, false, NOTIFY_CONNECTED);
				break;
			}
			default:
				break;
		}
   }
	
	@Override
	public void SetConnectingBulider() 
	{
		//设置状态栏连接中获的内容
		switch (UsbConnect.CurrentNotifyStyle )
		{
			case 1:
			{
				// Connecting passes true as the fourth argument, where the connected builder
				// passes false.
				super.SetBulider1_11(mConnectingText, mContentText, mConnectingDrawableId, true, NOTIFY_CONNECTING);
				break;
			}
			case 2:
			{
				super.SetBulider11_(mConnectingText, mContentText, mConnectingDrawableId, true, NOTIFY_CONNECTING);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void SetValue()
	{
		// Ids 20 and 21 keep the connecting and connected notifications apart.
		NOTIFY_CONNECTING = 20;
		NOTIFY_CONNECTED = 21;
		mConnectingDrawableId = GetResources.GetDrawable(mContext,"gs_usb_connecting");
		mConnectedDrawableId = GetResources.GetDrawable(mContext,"gs_usb_connected");
		mConnectingText = GetResources.GetString(mContext,"gs_usb_connecting");
		mContentText = GetResources.GetString(mContext,"gs_usb_content_text");
		mConnectedText = GetResources.GetString(mContext,"gs_usb_connected");
	}
}
