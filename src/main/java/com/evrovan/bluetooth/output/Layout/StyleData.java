/*
 * Switches between the Bluetooth and USB links by ConnectStyle and routes commands, listeners and
 * read callbacks to match. SendCommand sends through BluetoothConnect or UsbConnect. The listener
 * setters register with the static InputData for either style. IReadInterface passes received data
 * on to the BaseInterface read callback with CRLF appended.
 */
package com.evrovan.bluetooth.output.Layout;

import com.evrovan.bluetooth.BluetoothConnect;
import com.evrovan.communal.data.InputData;
import com.evrovan.communal.listener.OnConfigDataListener;
import com.evrovan.communal.listener.OnReadDataListener;
import com.evrovan.communal.outInterface.BaseInterface;
import com.evrovan.communal.outInterface.OnReadInterface;
import com.evrovan.usb.UsbConnect;

public class StyleData
{
	private BaseInterface mBaseInterface = null;
	// 0 = Bluetooth, 1 = USB
	private int ConnectStyle = 0;
	public StyleData(final BaseInterface _inter) {
		mBaseInterface = _inter;
	}

	public void SendCommand(String command)
	{
		// Values other than 0 or 1 send nothing.
		switch (ConnectStyle)
		{
		case 0:
			BluetoothConnect.BluetoothSend(command);
			break;
		case 1:
			UsbConnect.UsbSend(command);
			break;
		}
	}

	public void SetConfigListener(OnConfigDataListener dataListener)
	{
		switch (ConnectStyle)
		{
		case 0:
		case 1:
			// Both styles register with the same static InputData setter.
			InputData.setOnConfigListener(dataListener);
			break;
		}
	}

	public void SetReadListener(OnReadDataListener dataListener)
	{
		switch (ConnectStyle)
		{
		case 0:
		case 1:
			InputData.setOnReadListener(dataListener);
			break;
		}
	}
	
	
	public OnReadInterface IReadInterface = new OnReadInterface()
	{
		
		@Override
		public void Read(String way, String data)
		{
			switch (ConnectStyle)
			{
			case 0:
				if (mBaseInterface == null)
				{
						return;
				}
				// Example: data "OK" reaches the callback as "OK\r\n"; with no base interface the
				// call returns quietly.
				mBaseInterface.myOnReadInterface.Read(way, data+"\r\n");
				break;
			case 1:
				if (mBaseInterface == null)
				{
						return;
				}
				mBaseInterface.myOnReadInterface.Read(way, data+"\r\n");
				break;
			}
		}
	};
	public int getConnectStyle()
	{
		return ConnectStyle;
	}
	/**
	 * ConnectStyle is read on each call, so a change applies from the next send, registration or
	 * read.
	 */
	public void setConnectStyle(int connectStyle)
	{
		ConnectStyle = connectStyle;
	}
}
