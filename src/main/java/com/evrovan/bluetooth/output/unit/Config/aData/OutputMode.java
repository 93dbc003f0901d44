/*
 * Models the output-channel setting with four choices sent as 1 to 4, pairing GetSend wire values
 * with GetShow labels by index. SetAllUnitConfig reads the device reply to pick the current
 * choice, and both model hooks set the same write and query commands.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.Input.InputChoose;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;
import com.evrovan.bluetooth.reflect.GetResources;

public class OutputMode extends SendConfigAdapter {

	public OutputMode(Context context)
	{
		super(context);
	}
	 
	@Override
	protected void init() {
		myShowName = GetResources.GetString(myContext, "gs_set_output");
	 
	}

	public String[] GetSend() {
		String[] data={"1","2","3","4"} ;
		return data;
	}

	public String[] GetShow() {
		String[] data=new String[4];
		data[0]=GetResources.GetString(myContext, "gs_output_serialport");
		data[1]=GetResources.GetString(myContext, "gs_output_usb");
		data[2]=GetResources.GetString(myContext, "gs_output_bluetooth");
		data[3]=GetResources.GetString(myContext, "gs_output_usb1");
		return data;
	} 
	@Override
	public void SetAllUnitConfig(String command){
		// A null reply leaves the unit config untouched; a reply without a "/" part falls back to
		// value 1.
		if(command!=null){
			String[] commands =command.split("/");
			String select="1";
			if(commands.length>1)
			{
				select=commands[1];
			}
	
			// Values start at 1, so the label index is value-1: reply "x/4" selects GetShow()[3],
			// the last label.
			super.SetUnitConfig(new InputChoose(select,GetResources.GetString(myContext, "gs_condition_output"),5,GetShow()[Integer.valueOf(select)-1],GetArrayList(GetShow(),GetSend())));
		}
	}
	@Override
	public void InitM300() {
		mySendCommand="{G2104/}{G1026}";
		GetConfigCommend="{G2104?}";
		
	}
	@Override
	public void InitM500() {
		mySendCommand="{G2104/}{G1026}";
		GetConfigCommend="{G2104?}";
		
	}
}
