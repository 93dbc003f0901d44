/*
 * Routes an outgoing SendAdapter to the right handler. The constructor picks a SendContent variant
 * from contentStyle: 0 for config, 1 for function, 2 for read. Send hands config adapters to
 * DataConfig and read adapters to DataRead. It sends any other adapter's command string straight
 * through StyleData, so setStyleData must be called before a plain command is sent.
 */
package com.evrovan.bluetooth.output.Layout;

import android.content.Context;

import com.evrovan.bluetooth.output.content.SendContent;
import com.evrovan.bluetooth.output.content.SendContentConfig;
import com.evrovan.bluetooth.output.content.SendContentFunction;
import com.evrovan.bluetooth.output.content.SendContentRead;
import com.evrovan.bluetooth.output.unit.DataConfig;
import com.evrovan.bluetooth.output.unit.DataRead;
import com.evrovan.bluetooth.output.unit.SendAdapter;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;
import com.evrovan.bluetooth.output.unit.SendReadAdapter;

public class SetSend
{
	protected Context				myContext	= null;
	protected SendContent mySendContent;
	private StyleData mStyleData;
	public SetSend(Context context,int contentStyle)
	{
		myContext = context;
		SetSendContent(contentStyle);
	}

	private void SetSendContent(final int contentStyle)
	{
		// Any other style leaves mySendContent null.
		switch (contentStyle)
		{
		case 0:
			mySendContent = new SendContentConfig(myContext);
			break;
		case 1:
			mySendContent = new SendContentFunction(myContext);
			break;
		case 2:
			mySendContent = new SendContentRead(myContext);
			break;
		default:
			break;
		}
		
	}

	protected void Send(final SendAdapter sadapter)
	{
		if (sadapter == null)
		{
			return;
		}
		
		// Config is tested before read, so an adapter that is both goes to DataConfig.
		if (sadapter instanceof SendConfigAdapter)
		{
			SendConfigAdapter cadapter = (SendConfigAdapter) sadapter;
			// Each handler is given this SetSend, which lets it use the same StyleData.
			new DataConfig(myContext,this).ConfigData(cadapter);
		}
		else if (sadapter instanceof SendReadAdapter)
		{
			new DataRead(myContext,this).ReadData(sadapter);
		}else
		{
			final String command = sadapter.GetSendCommand().toString();
			mStyleData.SendCommand(command);
		}
	}

	public StyleData getStyleData()
	{
		return mStyleData;
	}

	public void setStyleData(final StyleData _data)
	{
		mStyleData = _data;
	}
}
