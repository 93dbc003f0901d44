package com.evrovan.usb;

import android.content.Context;
import android.content.Intent;

import com.evrovan.OnConnectedListener;
import com.evrovan.OnDataReceive;
import com.evrovan.OnDisconnectListener;
import com.evrovan.OnNotifyIntentCaller;
import com.evrovan.OnReadDataReceive;
import com.evrovan.communal.outInterface.BaseInterface;
import com.evrovan.usb.connect.ATService;
import com.evrovan.usb.connect.UsbServiceConnection;
import com.evrovan.usb.connect.listener.InterfaceUsb;
import com.evrovan.usb.data.USBReadShared;

/**
 * 建立链接的类
 */
public class UsbConnect
{
	/**
	 * 链接接口(包括断开链接，数据监听，读取数据等接口)
	 */
	public static BaseInterface BaseInterface = null;
	
	/**
	 * 当前状态栏通知风格（0；不显示 1；显示蓝牙风格 2;显示系统风格）
	 */
	public static int CurrentNotifyStyle = 1;
	
	//USB服务
	private static Intent myServiceIntent = null;
	private static UsbServiceConnection myUSBServiceConn = null;
	
	/**
	 * 绑定服务
	 * @param mContext 
	 * 			上下文
	 * @return
	 */
	public static boolean BindService(Context mContext)
	{
		// Every listener setter below only takes effect after this assignment, so they must be
		// called after BindService; calls made earlier are dropped silently.
		BaseInterface = new InterfaceUsb(mContext);
		
		myServiceIntent = new Intent(mContext,ATService.class);
		myUSBServiceConn = new UsbServiceConnection();
		
		// Binding goes through the application context so the binding is not tied to the lifetime
		// of the caller's activity; UnBindService unbinds through the same context.
		return mContext.getApplicationContext().bindService(myServiceIntent, myUSBServiceConn,Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 程序副线程数据监听接口
	 * @param mOnDataReceive
	 * 			程序副线程数据监听接口监听 
	 */
	public static void SetOnDataReceive( OnDataReceive mOnDataReceive )
	{
		// Null until BindService has run; the call is then a no-op rather than queued.
		if(BaseInterface != null)
		{
			BaseInterface.setOnDataReceive(mOnDataReceive);
		}
	}

	/**
	 * 断开链接监听接口
	 * @param mOnDisconnectListener
	 * 			断开链接
	 */
	public static void SetOnDisconnectListener( OnDisconnectListener mOnDisconnectListener )
	{
		if(BaseInterface != null)
		{
			BaseInterface.setDisconnectListener(mOnDisconnectListener);
		}
	}
	
	/**
	 * 链接成功监听接口
	 * @param mOnConnectedListener
	 * 			链接成功
	 */
	public static void SetOnConnectedListener( OnConnectedListener mOnConnectedListener )
	{
		if(BaseInterface != null)
		{
			BaseInterface.setConnectedListener(mOnConnectedListener);
		}
	}
	
	/**
	 * 状态栏点击反馈接口
	 * @param mOnNotifyIntent
	 * 			状态栏点击反馈接口
	 */
	public static void SetOnNotifyIntentCaller(OnNotifyIntentCaller mOnNotifyIntent)
	{
		if(BaseInterface != null)
		{
			BaseInterface.setOnNotifyIntent(mOnNotifyIntent);
		}
	}
	
	/**
	 * 返回结果数据监听接口
	 * @param readDataReceive
	 * 			返回数据监听接口
	 */
	public static void SetOnReadDataReceive(OnReadDataReceive readDataReceive)
	{
		if(BaseInterface != null)
		{
			BaseInterface.setReadDataReceive(readDataReceive);
		}
	}

	/**
	 * 解绑服务
	 * @param mContext
	 * 			上下文
	 */
	public static void UnBindService(Context mContext)
	{
		// Only guards against never having bound; the connection object is cleared after unbinding,
		// so a second call returns here.
		if (null == myUSBServiceConn)
		{
			return;
		}
		mContext.getApplicationContext().unbindService(myUSBServiceConn);
		// getService() is null until onServiceConnected has fired, so the stop is skipped before the
		// bind has completed.
		if (myUSBServiceConn.getService() != null)
		{
			myUSBServiceConn.getService().stopSelf();
		}
		myUSBServiceConn = null;
	}
	
	/**
	 * 发送命令
	 * @param mCommand
	 * 			命令
	 */
	public static void UsbSend(String mCommand)
	{
		// A non-null connection does not mean the service is attached: getService() stays null
		// until onServiceConnected runs.
		if(myUSBServiceConn!=null && myUSBServiceConn.getService()!=null)
		{
			myUSBServiceConn.getService().SendCommand(mCommand);
		}
		
	}
	
	/**
	 * 发送命令(二进制)
	 * @param mCommand
	 * 			命令数组
	 */
	public static void UsbSend(byte[] mCommand){
		if(myUSBServiceConn!=null && myUSBServiceConn.getService()!=null){
			myUSBServiceConn.getService().SendCommand(mCommand);
		}
		
	}
	
	/**
	 * 充电电量警告值
	 * @param mContext
	 * 			上下文
	 * @return
	 */
	public static int getChargeWarn(Context mContext)
	{
		// The getters read persisted values through USBReadShared and work without a bound
		// service; the setters below need one.
		return USBReadShared.ChargeWarn(mContext);
	}
	
	/**
	 * 普通充电转快速充电库仑值
	 * @param mContext 
	 * 			上下文
	 * @return 当前快速充电库仑值
	 */
	public static int getFastCharge(Context mContext)
	{
		return USBReadShared.ChargeFast(mContext);
	}
	
	/**
	 * 获取普通充电库仑值
	 * @param mContext
	 * 			上下文
	 * @return
	 */
	public static int getNormalCharge(Context mContext)
	{
		return USBReadShared.ChargeNormal(mContext);
	}
	
	/**
	 * 充电电量警告值
	 * @param mNumber
	 * 			充电电量警告值
	 */
	public static void setChargeWarn(int mNumber)
	{
		// Dropped silently when no service has been bound, so the stored value stays unchanged.
		if(myUSBServiceConn!=null && myUSBServiceConn.getService()!=null)
		{
			myUSBServiceConn.getService().setChargeWarn(mNumber);
		}
	}
	
	/**
	 * 普通充电转快速充电库仑值
	 * @param mNumber
	 * 			普通充电转快速充电库仑值
	 */
	public static void setFastCharge(int mNumber)
	{
		if(myUSBServiceConn!=null && myUSBServiceConn.getService()!=null)
		{
			myUSBServiceConn.getService().setFastCharge(mNumber);
		}
	}
	
	/**
	 * 设置普通充电库仑值
	 * @param mNumber
	 * 			普通充电库仑值
	 */
	public static void setNormalCharge(int mNumber)
	{
		if(myUSBServiceConn!=null && myUSBServiceConn.getService()!=null)
		{
			myUSBServiceConn.getService().setNormalCharge(mNumber);
		}
	}
}
