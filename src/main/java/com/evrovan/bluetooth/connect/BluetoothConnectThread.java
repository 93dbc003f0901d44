/*
 * Worker thread that opens an RFCOMM socket to one bonded device and keeps the session going while
 * a BluetoothInputStream reader runs. run tries to connect up to three times and reports failure
 * or success through the BaseInterface callbacks. After connecting it starts the reader and
 * validation, waits until the reader stops, then reports a disconnect. The socket's streams go
 * into the inherited myInputStream and myOutStream fields.
 */
package com.evrovan.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.evrovan.bluetooth.data.BluetoothInputData;
import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.outInterface.BaseInterface;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnectThread extends ConnectThread
{
	/**
	 * Fixed service UUID passed to createRfcommSocketToServiceRecord; the remote device must offer
	 * a matching service record.
	 */
	protected static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	protected BluetoothDevice myBluetoothDevice = null;

	protected BluetoothSocket myBluetoothSock = null;
	private BluetoothInputStream cmdInput = null;
	private String TAG = "ATConnectThread";
	public BluetoothConnectThread(BluetoothDevice tempBluetoothDevice, Context context, BaseInterface Interface)
	{
		super(context, Interface);
		// Each thread gets its own input-data object.
		myInputData = new BluetoothInputData();
		myBluetoothDevice = tempBluetoothDevice;

	}

	private void startDevice() throws IOException
	{
		myBluetoothSock = myBluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID);
		// connect blocks until the link is up or throws, so the streams are only taken from a
		// connected socket.
		myBluetoothSock.connect();
		myInputStream = myBluetoothSock.getInputStream();
		myOutStream = myBluetoothSock.getOutputStream();
		
	}
	@Override
	public boolean Close()
	{
		try
		{
			if (myBluetoothSock!=null)
			{
				myBluetoothSock.close();
			}
		} catch (Exception e)
		{
			// If close throws, false is returned and the listener is not told about the
			// disconnect.
			return false;
		}
		if (myConnectedListener!=null)
		{
			myConnectedListener.Connected(false);	
		}
		try
		{
			// Blocks the caller for one second after closing.
			Thread.sleep(1000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}	
		return true;
	}

	@Override
	public void run()
	{
		int count = 0;
		// Example: attempts run with count 0, 1 and 2; a failure at count 2 fires ConnectFail and
		// returns, so three failures never reach Connected.
		while (count < 3) // 连接3次不上，就退出
		{
			try
			{
				startDevice();
				break;
			} catch (Exception e)
			{
				try
				{
					Thread.sleep(200);
				} catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				e.printStackTrace();
				Log.e(TAG, "connect failed" + count);
				if (count == 2)
				{
					if (mBaseInterface != null)
					{
						mBaseInterface.myConnectFailInterface.ConnectFail();
					}
					return;
				}
				count++;
			}

		} 
		if (mBaseInterface != null)
		{
			mBaseInterface.myConnectedInterface.Connected();
		}

		// The reader is given this thread, and its lifetime defines the session that the loop
		// below waits on.
		cmdInput = new BluetoothInputStream(this);	
		cmdInput.start();
		connectValidate.Validate(this);
		// Polls every 500 ms; Disconnect fires only after the reader has ended.
		while (cmdInput.isAlive())
		{
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		if (mBaseInterface != null)
		{
			mBaseInterface.myDisconnectInterface.Disconnect();
		}
	}

}
