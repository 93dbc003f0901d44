/*
 * Connection thread for an Android USB accessory. It opens the accessory's file descriptor, wraps
 * it in input and output streams, and starts a UsbInputStream reader on them. ATService polls
 * GetUsbAccessory, which checks the first attached accessory's description against
 * UsbConnectConstant strings and then either opens it or requests permission. Once started, run
 * sends a fixed configuration through an OutputStreamThread, schedules validation, reports
 * Connected, then waits until the reader thread ends and reports Disconnect. Close stops the
 * reader and releases the descriptor and streams so ATService can replace this thread after a
 * detach.
 */
package com.evrovan.usb.connect;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.data.OutputStreamThread;
import com.evrovan.communal.outInterface.BaseInterface;
import com.evrovan.usb.connect.broadcast.UsbBroadcastReceiver;
import com.evrovan.usb.connect.listener.OnIgnoreDataListener;
import com.evrovan.usb.connect.listener.OnUsbConnectListener;
import com.evrovan.usb.data.UsbConnectConstant;
import com.evrovan.usb.data.UsbInputData;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class UsbConnectThread extends ConnectThread
{
	/**
	 * Must equal the first action in ATService's receiver filter, or permission replies never
	 * reach that receiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.gs.USB_PERMISSION";

	
	//USB变量声明
	public ParcelFileDescriptor mFiledescriptor = null;
	public PendingIntent mPermissionIntent;
	public UsbManager mUsbmanager;
	
	private UsbInputStream myUsbInputStream = null;
	
	//接口监听
	private OnUsbConnectListener mUsbConnect;
	
	//广播监听
	private UsbBroadcastReceiver mUsbBroadcastReceiver = null;

	@Override
	public void run ( )
	{
		try
		{
			// An interrupt during either sleep skips the rest of this block, possibly before the
			// configuration writer starts, and run still goes on to validation.
			Thread.sleep(500);
			OutputStreamThread out = new OutputStreamThread(this ,SetConfig());
			out.start();
			Thread.sleep(500);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		//开启验证权限
		ValidateTimer();
		
		if(mBaseInterface != null)
		{	
			//通知状态栏弹出
			mBaseInterface.myConnectedInterface.Connected();
		}
		
		//判断是否已完全断开
		while ( ( ( myUsbInputStream != null ) && myUsbInputStream.isAlive( ) ) )
		{
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		// Reached once the reader thread has ended after Close sets its stop flag. It is also
		// reached at once if OpenUsbAccessory never created a reader, because a null reader ends
		// the wait loop immediately.
		if( mBaseInterface != null )
		{
			mBaseInterface.myDisconnectInterface.Disconnect();
		}
	}
	
	/**
	 * 监听
	 * @param mUsbConnect
	 * 			监听
	 */
	public void setUsbConnect(OnUsbConnectListener mUsbConnect)
	{
		this.mUsbConnect = mUsbConnect;
	}
	
	/**
	 * 此线程激活时强制约束的配置
	 * @return
	 * 			强制约束的配置
	 */
	private byte[] SetConfig()
	{
		// Fixed configuration bytes handed to the OutputStreamThread once, at the start of run.
		byte value[] =
			{
				(byte) 0x2580,(byte) 0x25, (byte) 0x00,(byte) 0x00,8,1,0,0
			};
		return value;
	}
	
	/**
	 * 开启验证权限
	 */
	private void ValidateTimer()
	{
			// Runs once after 500 ms. It clears the ignore-data listener set by IgnoreData, then
			// passes this thread to connectValidate.
			Timer myTime = new Timer();
			myTime.schedule(new TimerTask()
			{	
				@Override
				public void run()
				{
					
					//数据的连接状态获取权限
					((UsbInputData)myInputData).setOnIgnoreDataListener(null);
				    connectValidate.Validate(UsbConnectThread.this);
				}
			}, 500);
	}
	
	public UsbConnectThread(Context mContext,BaseInterface mBaseInterface , UsbBroadcastReceiver mUsbBroadcastReceiver)
	{
		super(mContext,mBaseInterface);
		this.mUsbBroadcastReceiver = mUsbBroadcastReceiver;
		myInputData = new UsbInputData();
		// The empty ignore listener is in place from construction until ValidateTimer clears it.
		IgnoreData();
		//USB权限
		mUsbmanager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		// Request code 0 and flags 0. The broadcast carries ACTION_USB_PERMISSION back to the
		// receiver registered in ATService.
		mPermissionIntent = PendingIntent.getBroadcast(mContext, 0,new Intent(ACTION_USB_PERMISSION), 0);
	}
	
	/*
	 *  设置忽略数据的监听
	 */
	public void IgnoreData()
	{
		((UsbInputData)myInputData).setOnIgnoreDataListener(new OnIgnoreDataListener() {
			
			@Override
			public void IgnoreData(String mData)
			{
			}
		});
	}
	
	/**
	 * 打开
	 * @param mAccessory
	 */
	public void OpenUsbAccessory(UsbAccessory mAccessory)
	{
		// openAccessory returns null when the accessory cannot be opened. In that case no reader
		// starts and the listener is not told.
		mFiledescriptor = mUsbmanager.openAccessory(mAccessory);
		 if (mFiledescriptor != null)
		 {
			 FileDescriptor fd = mFiledescriptor.getFileDescriptor();
			 myInputStream = new FileInputStream(fd);
			 myOutStream = new FileOutputStream(fd);
			 if ((myInputStream != null) && (myOutStream != null))
			 {
				//开启USB数据输出接收线程
				myUsbInputStream = new UsbInputStream(this);
				myUsbInputStream.start(); 
				
				// In ATService this listener calls NotifyStyle, which starts the notify or connect
				// thread.
				if(mUsbConnect != null)
				{
					//通过接口反馈USB已连接
					mUsbConnect.Connect(true);
				}
			 }
		 }
	}
	/**
	 * 关闭流
	 */
	@Override
	public boolean Close()
	{
		// Each resource is closed in its own try, so one failing close does not stop the others. A
		// field is nulled only when its close succeeds, and the result is true in every case.
		if(myUsbInputStream != null)
		{
			//关闭监听线程
			myUsbInputStream.setIsStop(true);
		}
		try
		{
			if (mFiledescriptor != null)
			{
				mFiledescriptor.close();
				mFiledescriptor = null;
			}
		} catch (IOException e)
		{
		}
		
		try
		{
			if (myInputStream != null)
			{
				myInputStream.close();
				myInputStream = null;
			}
		} catch (IOException e)
		{
		}
		
		try
		{
			if (myOutStream != null)
			{
				myOutStream.close();
				myOutStream = null;
			}
		} catch (IOException e)
		{
		}
		
		return true;
	}
	
	/**
	 * 获取USB
	 * @return 0：正常
	 * 		1：无法识别的usb
	 * 		2：未检测到usb
	 */
	public int GetUsbAccessory()
	{
		// Returns 1 while both streams are already open, so ATService's timer keeps firing without
		// opening anything again.
		if(!(myInputStream == null || myOutStream == null))
		{
			return 1;
		}
		//获取USBAccessory
		UsbAccessory[] accessories = mUsbmanager.getAccessoryList();
		// Only the first accessory in the list is considered.
		if(accessories == null)
		{
			return 2;
		}
		UsbAccessory accessory = (accessories == null ? null : accessories[0]);
		
		if (accessory != null)
		{
			//验证USBAccessory的可用性
			if (-1 == accessory.toString().indexOf(UsbConnectConstant.ManufacturerString))
			{
			return 1;
			}
			if (-1 == accessory.toString().indexOf(UsbConnectConstant.ModelString1))
			{
				return 1;
			}
			if (-1 == accessory.toString().indexOf(UsbConnectConstant.VersionString))
			{
				return 1;
			}
			
			// Without permission, a request is sent and 0 is still returned. The open then happens
			// later, when the receiver reports OpenAccessory and ATService's listener calls
			// OpenUsbAccessory.
			if(mUsbmanager.hasPermission(accessory))
			{
				OpenUsbAccessory(accessory);
			}else
			{
				synchronized (mUsbBroadcastReceiver)
				{
					mUsbmanager.requestPermission(accessory, mPermissionIntent);
					
				}
			}
			return 0;
		}
		
		return 2;
	}
}
