/*
 * Bound Android service that owns the USB accessory link. onCreate registers a receiver for
 * permission, attach and detach broadcasts, then builds a UsbConnectThread and starts a timer that
 * polls for an accessory. When that thread reports a successful open, NotifyStyle starts either
 * the connect thread itself or a UsbNotifyThread wrapping it, depending on
 * UsbConnect.CurrentNotifyStyle. A detach closes the current thread and builds a fresh one with a
 * new polling timer, so a reattached accessory is picked up again. The binder hands this instance
 * to UsbServiceConnection, and the charge setters persist their values through USBSaveShared.
 */
package com.evrovan.usb.connect;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evrovan.communal.CommunalService;
import com.evrovan.communal.ConnectThread;
import com.evrovan.usb.UsbConnect;
import com.evrovan.usb.connect.broadcast.ChargeModeBroadcast;
import com.evrovan.usb.connect.broadcast.SendCommandBroadcast;
import com.evrovan.usb.connect.broadcast.UsbBroadcastReceiver;
import com.evrovan.usb.connect.listener.OnUsbConnectListener;
import com.evrovan.usb.data.USBSaveShared;

import java.util.Timer;
import java.util.TimerTask;

public class ATService extends CommunalService
{
	/**
	 * Returned from onBind so that a client in the same process can cast the binder and reach this
	 * service instance directly.
	 */
	public class USBServiceBinder extends Binder
	{
		ATService getService()
		{
			return ATService.this;
		}
	}
	
	//广播变量
	private Timer myTime;
	private UsbBroadcastReceiver myUsbBroadcast = null;
	private SendCommandBroadcast myCommandReceiver;//发送指令的广播
	private ChargeModeBroadcast mChargeModeBroadcast = null;//改变充电模式的广播
	
	private final IBinder myBinder = new USBServiceBinder();
	
	/**
	 * 获取USB对象
	 */
	private void GetAccessoryTimer()
	{
		// Fires after 500 ms and then every 2000 ms. Only a result of 0 from GetUsbAccessory
		// cancels it, meaning an accessory was opened or permission was requested; results 1 and 2
		// keep it retrying. Each call replaces myTime, so onDestroy cancels only the latest timer.
		myTime = new Timer();
		myTime.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				int result;
				result = ((UsbConnectThread)(myConnectThread)).GetUsbAccessory();
				
				if (result == 0)
				{
					myTime.cancel();
				}
			}
		}, 500, 2000);
	}
	
	/**
	 * 根据风格开启不同的副线程
	 */
	private void NotifyStyle ( )
	{
		Thread notifyThread;
		// Style 0 starts the connect thread directly, while styles 1 and 2 start a UsbNotifyThread
		// built around it instead. Any other value starts nothing.
		switch (UsbConnect.CurrentNotifyStyle)
		{
			case 0:
			{
				notifyThread = myConnectThread;
				break;
			}
			case 2:
			case 1:
			{
				myNotifyThread = new UsbNotifyThread(this.getApplicationContext( ) , myConnectThread);
				notifyThread = myNotifyThread;
				break;
			}
			default:
				return;
		}
		notifyThread.start();
		
	}
	
	/**
	 * 设置充电的广播
	 * 
	 */
	private void SetChargeModeBroadcast() 
	{
		mChargeModeBroadcast = new ChargeModeBroadcast(this);
		IntentFilter myintentFilter = new IntentFilter();
		myintentFilter.addAction("evrovan.intent.action.usb.chargemode");
		this.registerReceiver(mChargeModeBroadcast, myintentFilter);
	}

	/**
	 * 连接线程
	 */
	private void SetConnectThread()
	{
		//创建USB连接的副线程
		myConnectThread = new UsbConnectThread(this , mBaseInterface , myUsbBroadcast);
		//监听USB副线程的连接状态
		((UsbConnectThread)myConnectThread).setUsbConnect(new OnUsbConnectListener()
			{
				
				// Only a true report leads to NotifyStyle. OpenUsbAccessory sends true once both
				// streams exist and its reading thread has started.
				@Override
				public void Connect(boolean mConnect)
				{
					if(mConnect == true)
					{
						NotifyStyle();
					}
				}
			});
		
		//获取USB对象
		GetAccessoryTimer();
	}
	
	/**
	 * 获得控点发送的命令的广播
	 * 
	 */
	private void SetSendCommandBroadcast() 
	{
		myCommandReceiver = new SendCommandBroadcast(this);
		IntentFilter myintentFilter = new IntentFilter();
		myintentFilter.addAction("evrovan.intent.action.usb.send");
		this.registerReceiver(myCommandReceiver, myintentFilter);
		
	}
	
	/**
	 * USB的广播
	 */
	private void SetUsbBroadcast()
	{
		myUsbBroadcast = new UsbBroadcastReceiver();
		
		// The permission action must match ACTION_USB_PERMISSION in UsbConnectThread, whose
		// PendingIntent broadcasts it after a permission request is answered.
		IntentFilter intentFilter = new IntentFilter("com.gs.USB_PERMISSION");  
		intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
		intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
		this.registerReceiver(myUsbBroadcast, intentFilter);
		myUsbBroadcast.setAccessoryListener(new UsbBroadcastReceiver.OnAccessoryListener()
		{
			
			@Override
			public void OpenAccessory(UsbAccessory mAccessory)
			{
				((UsbConnectThread)myConnectThread).OpenUsbAccessory(mAccessory);
			}
			
			// A detach closes the old thread's descriptor and streams, then SetConnectThread
			// builds a new thread and a new polling timer.
			@Override
			public void DetachedAccessory()
			{
				if (myConnectThread != null) 
				{
					myConnectThread.Close();
				}
				
				SetConnectThread();
			}
		});
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return myBinder;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// UsbConnect.BindService assigns BaseInterface before it binds, so on that path the
		// interface is already set when the service is created.
		mBaseInterface = UsbConnect.BaseInterface;
		myContext = this;
		//usb的广播
		SetUsbBroadcast();

		// SetUsbBroadcast must run first because the new connect thread receives myUsbBroadcast
		// and locks on it when requesting permission.
		SetConnectThread();
	}
	
	@Override
	public void onDestroy()
	{
		if(myUsbBroadcast != null)
		{
			unregisterReceiver(myUsbBroadcast);
		}
		if(myCommandReceiver != null)
		{
			unregisterReceiver(myCommandReceiver);
		}
		if(mChargeModeBroadcast != null)
		{
			unregisterReceiver(mChargeModeBroadcast);
		}
		if(myTime != null)
		{
			myTime.cancel();
		}
		this.stopService();
		this.stopSelf();
		Log.i("Usb", "onDestroy");
		
		super.onDestroy();
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		//断开链接前的处理
		ConnectThread connectThread = myConnectThread;
		// Installs the empty ignore-data listener again before the {G1} command is sent during
		// unbinding.
		if( connectThread != null )
		{
			((UsbConnectThread)connectThread).IgnoreData();
		}
		SendCommand("{G1}");
		
		Log.i("Usb", "Unbind");
		return super.onUnbind(intent);
	}
	
	/**
	 * 充电电量警告值
	 * @param mNumber
	 * 			充电电量警告值
	 */
	public void setChargeWarn(int mNumber)
	{
		// Stored through USBSaveShared; UsbConnect's getters read these values back through
		// USBReadShared.
		USBSaveShared.SaveChargeWarn(myContext, mNumber);
	}
	
	
	/**
	 * 普通充电转快速充电库仑值
	 * @param mNumber
	 * 			普通充电转快速充电库仑值
	 */
	public void setFastCharge(int mNumber)
	{
		USBSaveShared.SaveChargeFast(myContext, mNumber);
	}
	
	/**
	 * 设置普通充电库仑值
	 * @param mNumber
	 * 			普通充电库仑值
	 */
	public void setNormalCharge(int mNumber)
	{
		USBSaveShared.SaveChargeNormal(myContext, mNumber);
	}
}
