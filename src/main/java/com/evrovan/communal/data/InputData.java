/*
 * Routes one incoming string to at most one handler, trying the per-instance validate listener
 * first, then the shared read listener, then the shared config listener. isShow returns true only
 * when none of them is set, so the caller can show the string itself.
 */
package com.evrovan.communal.data;

import com.evrovan.communal.listener.OnConfigDataListener;
import com.evrovan.communal.listener.OnReadDataListener;
import com.evrovan.communal.listener.OnValidateDataListener;

public class InputData{
	/**
	 * These two are static, so setting one affects every InputData instance, unlike the validate
	 * listener.
	 */
	private static OnConfigDataListener myOnConfigListener;
	private static OnReadDataListener myOnReadListener;
	private OnValidateDataListener myValidateListener = null;
	
	public static void setOnConfigListener(OnConfigDataListener listener){
		myOnConfigListener = listener;
	}
	
	public static void setOnReadListener(OnReadDataListener listener){
		myOnReadListener = listener;
	}
	
	public boolean isShow(String data){
		if(myValidateListener != null){
			myValidateListener.Validate(data);
		}else if(myOnReadListener != null){
			myOnReadListener.Read(data);
		}else if(myOnConfigListener != null){
			myOnConfigListener.ConfigData(data);
		}else{
			return true;
		}
		return false;
	}
	
	public void setValidateListener(OnValidateDataListener listener){
		myValidateListener= listener;
	}
	
	
}
