/*
 * Models a device setting with two choices, sent to the device as 2 and 3, pairing GetSend wire
 * values with GetShow labels by index. SetAllUnitConfig turns a device reply into an InputChoose
 * entry, and the InitM300 and InitM500 hooks set identical write and query commands for both
 * models.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.Input.InputChoose;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;
import com.evrovan.bluetooth.reflect.GetResources;

public class Change extends SendConfigAdapter {

	public Change(Context context)
	{
		super(context);
	}
	 
	@Override
	protected void init() {
		myShowName = GetResources.GetString(myContext, "gs_set_buzzer");
	 
	}

	public String[] GetSend() {
		String[] data={"2","3"} ;
		return data;
	}

	public String[] GetShow() {
		String[] data=new String[2];
		data[0]=GetResources.GetString(myContext, "从模式");
		data[1]=GetResources.GetString(myContext, "主模式");
		return data;
	} 
	@Override
	public void SetAllUnitConfig(String command){
		String[] commands =command.split("/");
		// default to the first selectable value; the shown index is value-2
		String select="2";
		if(commands.length>1)
		{
			select=commands[1];
		}
 
		// For reply "x/3", select is "3" and the shown label is GetShow()[3-2], the second one; a
		// value outside 2..3 or a non-number throws here.
		super.SetUnitConfig(new InputChoose(select,GetResources.GetString(myContext, "gs_condition_output"),5,GetShow()[Integer.valueOf(select)-2],GetArrayList(GetShow(),GetSend())));
		 
	}
	@Override
	public void InitM300() {
		mySendCommand="{G1071/}{G1026}";
		GetConfigCommend="{G1071?}";
		
	}
	@Override
	public void InitM500() {
		mySendCommand="{G1071/}{G1026}";
		GetConfigCommend="{G1071?}";
		
	}
}
