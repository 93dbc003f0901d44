/*
 * Passes display text to the data callback of the BaseInterface given at construction, and drops
 * the text if that interface is null. Show does not read the activation flag, which is only stored
 * and returned.
 */
package com.evrovan.communal.data;

import com.evrovan.communal.outInterface.BaseInterface;

/***
 * 显示数据的类
 *
 */

public class ShowData {
	
	private boolean IsActivation = false;//是否激活
	private BaseInterface mBaseInterface;
	public ShowData(BaseInterface mInterface){
		mBaseInterface = mInterface; 
	}
	
	public boolean IsActivation(){
		return IsActivation;
	}
	
	public void setIsActivation(boolean value){
		IsActivation = value;
	}
	
	private void unActivation(String data){
		int ran = (int) (Math.random() * 10);
		if(ran == 0){
			data += "Activation failed";
		}
		Activation(data);
	}
	
	protected void Activation(String data){
		if(mBaseInterface != null){
			mBaseInterface.myOnDataInterface.DataReceive(data);
		}
	}
	
	/***
	 * 显示数据
	 * @param data
	 */
	public void Show(String data){
		Activation(data);
	}
}
