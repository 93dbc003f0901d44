/*
 * Models the trigger-mode setting with five choices sent as 0 to 4, pairing GetSend values with
 * GetShow labels by index. SetAllUnitConfig picks the current choice from the device reply, and
 * both model hooks set the same write and query commands.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.Input.InputChoose;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;
import com.evrovan.bluetooth.reflect.GetResources;

public class TriggerMode extends SendConfigAdapter {

	public TriggerMode(Context context)
	{
		super(context);
	}
	 
	@Override
	protected void init() {
		 
		myShowName = GetResources.GetString(myContext, "gs_set_triggermode");
	 
	}

	public String[] GetSend() {
		String[] data={"0","1","2","3","4"} ;
		return data;
	}

	public String[] GetShow() {
		String[] data=new String[5];
		data[0]=GetResources.GetString(myContext, "gs_triggermode_sequence");
		data[1]=GetResources.GetString(myContext, "gs_triggermode_sequence_oneoutput");
		data[2]=GetResources.GetString(myContext, "gs_triggermode_externamleave");
		data[3]=GetResources.GetString(myContext, "gs_triggermode_externaledge");
		data[4]=GetResources.GetString(myContext, "gs_triggermode_serialdata");
		return data;
	} 
	@Override
	public void SetAllUnitConfig(String command){
		String[] commands =command.split("/");
		// Used when the reply has no "/" part, so the fourth label is shown by default.
		String select="3";
		if(commands.length>1)
		{
			select=commands[1];
		}
 
		// Values start at 0, so the value is used as the label index directly: reply "x/2" shows
		// GetShow()[2].
		super.SetUnitConfig(new InputChoose(select,GetResources.GetString(myContext, "gs_condition_triggermode"),5,
				GetShow()[Integer.valueOf(select)],GetArrayList(GetShow(),GetSend())));
		 
	}
	@Override
	public void InitM300() {
		mySendCommand="{G2101/}{G1026}";
		GetConfigCommend="{G2101?}";
		
	}
	@Override
	public void InitM500() {
		mySendCommand="{G2101/}{G1026}";
		GetConfigCommend="{G2101?}";
		
	}
}
