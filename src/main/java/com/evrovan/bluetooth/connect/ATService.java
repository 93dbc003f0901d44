/*
 * Bound service that opens the Bluetooth link to the device saved by SelectBluetoothDevice.
 * onCreate wires in the shared BluetoothConnect interface before the base service sets up.
 * StartConnectService finds the saved address among the bonded devices and creates a
 * BluetoothConnectThread for it. Depending on BluetoothConnect.CurrentNotifyStyle, it starts that
 * thread directly or starts a notification thread built around it. Clients reach the instance
 * through ATServiceBinder.
 */
package com.evrovan.bluetooth.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evrovan.bluetooth.BluetoothConnect;
import com.evrovan.bluetooth.Config.SelectBluetoothDevice;
import com.evrovan.communal.CommunalService;

import java.util.Set;

public class ATService extends CommunalService
{
	@Override
	public void onCreate()
	{
		
		// Assigned before super.onCreate so the base class already has the interface during its
		// own setup.
		mBaseInterface = BluetoothConnect.BaseInterface;
		
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent)
	{

		return myBinder;
	}

	@Override
	public void onDestroy()
	{
		stopService();
		stopSelf();
		super.onDestroy();
	}
	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	
	public class ATServiceBinder extends Binder
	{
		ATService getService()
		{
			// Hands back the enclosing service so a client in the same process can call it
			// directly.
			return ATService.this;
		}
	
	}
	private final IBinder myBinder = new ATServiceBinder();
	
	/**
	 * Returns null when there is no adapter, no saved address, or the saved address is not among
	 * the bonded devices.
	 */
	private BluetoothDevice GetBluetoothDevice()
	{
		String selectsave = SelectBluetoothDevice.getBluetoothDevice( this);
		//声明一个蓝牙适配器
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null)
		{
			return null;
		}

		//取得已经配对过的适配器
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		//找到选择的蓝牙设备
		if (selectsave == null || "".equals(selectsave)) 
		{
			return null;
		}

		for (BluetoothDevice device : pairedDevices)
		{
			if (device.getAddress().toString().equals(selectsave))
			{
				// 在连接之前，请始终调用 cancelDiscovery() 停用设备搜索，
				// 因为它会连续大量占用资源。即使您已确定正在搜索，也依然应该停用。
				bluetoothAdapter.cancelDiscovery();

				return device;
			}
		}
		return null;
	}

	private void setNotifyStyle()
	{
		Thread nThread = null;
		
		// Style 0 starts the connect thread itself; styles 1 and 2 start a BluetoothNotifyThread
		// that holds the connect thread; any other value starts nothing.
		switch (BluetoothConnect.CurrentNotifyStyle)
		{
		case 0:
			nThread = myConnectThread;
			break;
		case 1:
		case 2:
			myNotifyThread = new BluetoothNotifyThread(this.getApplicationContext(), myConnectThread);
			nThread = myNotifyThread;
			break;
		}
		if (nThread!=null)
			nThread.start();
	}
	public boolean StartConnectService()
	{
		// A live connect thread means a session or attempt is already under way, so nothing new is
		// created and true is returned.
		if (myConnectThread !=null&& myConnectThread.isAlive())
		{
			
		}else
		{
			BluetoothDevice tempDevice= GetBluetoothDevice();
			if (tempDevice!=null)
			{
				
				myConnectThread = new BluetoothConnectThread( tempDevice, this,mBaseInterface);
				setNotifyStyle();
			}else
			{
				// false tells the caller that no device could be found; true means a thread is
				// alive or was just started.
				return false;
			}

		}
		return true;
	}
}
