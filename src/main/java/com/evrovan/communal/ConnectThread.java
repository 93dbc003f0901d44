/*
 * Abstract base for a connection thread, not tied to one transport, that holds the streams, input
 * and display handlers, validation helper and connection listener one connection shares. Each send
 * hands the bytes to a new OutputStreamThread together with this object, whose getters expose
 * those streams and handlers. The constructor creates the validator and display handler; the
 * streams and input data stay null until a subclass assigns them, and Close is left to subclasses.
 */
package com.evrovan.communal;

import android.content.Context;

import com.evrovan.communal.data.InputData;
import com.evrovan.communal.data.OutputStreamThread;
import com.evrovan.communal.data.ShowData;
import com.evrovan.communal.listener.OnConnectValidateListener;
import com.evrovan.communal.outInterface.BaseInterface;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 此类包含了蓝牙连接但不仅限于蓝牙，其中包括对数据的操作和连接状态
 *
 */
public abstract class ConnectThread extends Thread {

	protected Context myContext;
	protected OnConnectValidateListener myConnectedListener=null;
	protected InputStream myInputStream=null;
	protected OutputStream myOutStream=null;
	protected InputData myInputData=null;
	protected ShowData myShowData=null;
	protected BaseInterface mBaseInterface=null;
	protected ConnectValidate connectValidate=null;
	
	/**
	 * 发送命令
	 * @param command 发送的命令
	 */ 
	public void SendCommand(String command) {
		// String commands are encoded with the platform default charset before sending.
		Thread outputStreamThread=new OutputStreamThread(this, command.getBytes());
		// Each send gets its own thread at one step above normal priority, so the caller returns
		// without waiting for the write.
		outputStreamThread.setPriority(NORM_PRIORITY+1);
		outputStreamThread.start();
		
	}

	public void SendCommand(byte[] command) {
		Thread outputStreamThread=new OutputStreamThread(this, command);
		outputStreamThread.setPriority(NORM_PRIORITY+1);
		outputStreamThread.start();
		
	}

	/** 
	 * 连接构造函数 
	 * @param context
	 */

	public ConnectThread(Context context,BaseInterface baseInterface) {
		myContext=context; 
		connectValidate=new ConnectValidate(myContext);
		myShowData=new ShowData(baseInterface);
		mBaseInterface=baseInterface;
	}

	/** 
	 * 断开连接
	 * @return true 成功
	 */
	public abstract boolean Close();
 

	/**
	 * 获取数据
	 * @return 数据处理类
	 */
	public InputData getInputData() {
		return myInputData;
	}
	public InputStream getInputStream() {
		return myInputStream;
	}

	public OnConnectValidateListener getMyConnectedListener() {
		return myConnectedListener;
	}

	public OutputStream getOutStream() {
		return myOutStream;
	}

	/**
	 * 获取显示控制
	 * @return 显示控制类
	 */
	public ShowData getShowData() {
		return myShowData;
	}

	/**
	 * 获取接口
	 * @return 接口
	 */
	public BaseInterface getBaseInterface() {
		return mBaseInterface;
	}
 

	/**
	 * 设置是否已连接监听 
	 * @param connectedListener
	 */
	public void setOnConnectedListener(OnConnectValidateListener connectedListener) {
		myConnectedListener=connectedListener;

	}

}
