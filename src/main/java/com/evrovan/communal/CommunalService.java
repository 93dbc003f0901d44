/*
 * Android service base that forwards commands to one connection thread while that thread is alive
 * and can close it in the background; its thread fields stay null until a subclass sets them.
 */
package com.evrovan.communal;

import android.app.Service;
import android.content.Context;

import com.evrovan.communal.outInterface.BaseInterface;

public abstract class CommunalService extends Service {
 
	public Context myContext;
	protected ConnectThread myConnectThread=null;
	protected BaseInterface mBaseInterface;
	protected NotifyThread myNotifyThread=null;
	
	
	public boolean SendCommand(String command )
	{
		// The command is dropped and false returned when no connection thread exists or it has
		// already finished.
		if(myConnectThread!=null&&myConnectThread.isAlive()){
			myConnectThread.SendCommand(command);
			return true;
		}
		return false;
	}
	public boolean SendCommand(byte[] command )
	{
		if(myConnectThread!=null&&myConnectThread.isAlive()){
			myConnectThread.SendCommand(command);
			return true;
		}
		return false;
	}
	
	public boolean isRunning() {
		if(myConnectThread==null) return false;
		return myConnectThread.isAlive();
	}
	 
	public boolean stopService() {
		 
		// Close runs on a new thread so the caller is not blocked, and true is returned before
		// closing finishes.
		new Thread(){
			public void run() {
				if(myConnectThread!=null&&myConnectThread.isAlive()){
					myConnectThread.Close();
				}
			};
		}.start();
		return true;
	}

}
