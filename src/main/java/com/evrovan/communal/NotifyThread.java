/*
 * Shows and clears status-bar notifications that follow the life of one connection thread. The
 * constructor builds the notification click intent, then calls the subclass hook SetValue; run
 * starts the connection thread, shows the connecting notification, and registers a listener that
 * swaps it for the connected one or clears both. When the connection thread ends, run unregisters
 * USB battery data and cancels both notifications. The two builder methods post the same
 * notification through the newer Builder API or the older Notification fields.
 */
package com.evrovan.communal;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.communal.data.BatteryData;
import com.evrovan.communal.listener.OnConnectValidateListener;
import com.evrovan.usb.connect.ATService;
import com.evrovan.usb.data.UsbBatteryData;

public abstract class NotifyThread extends Thread{
 
	protected NotificationManager mNotifyMan=null;//通知
	protected Intent mNotificationIntent=null;//Intent
	protected PendingIntent mPendingIntent=null;//PendingIntent
	protected ConnectThread mConnectThread=null;//连接对象
  
	public  String mContentText;
	public  Context mContext=null;//上下文
	/**
	 * Static, so these notification ids are shared by every instance; they are 0 until assigned.
	 */
	protected static int NOTIFY_CONNECTING;
	protected static int NOTIFY_CONNECTED;
	protected String mConnectingText;//连接中
	protected String mConnectedText;//已连接
	protected int mConnectingDrawableId;//连接中图标
	protected int mConnectedDrawableId;//已连接图标
	protected BatteryData mBatteryData;
	public NotifyThread(Context context,ConnectThread connectThread) {

		mContext=context;
		mConnectThread=connectThread; 
		init();
		// SetValue runs from this constructor, before any subclass field initializers run.
		SetValue();
	}
	protected abstract void SetValue();
	private void init() { 
		mNotifyMan = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE); 
		mNotificationIntent = new Intent(mContext, ATService.class); 
		// With a base interface the click intent is whatever its initIntent returns; otherwise a
		// website string, if present, is opened in the browser, and any failure keeps the
		// ATService intent.
		if(mConnectThread.getBaseInterface()!=null){
			mNotificationIntent=mConnectThread.getBaseInterface().mNotifyIntentInterface.initIntent(mNotificationIntent);
		}
		else 	
			try { 
				String website=GetResources.GetString(mContext, "gs_website");
				if(website!=null){
					mNotificationIntent = new Intent("android.intent.action.VIEW",Uri.parse(website)); 
					mNotificationIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				}
			} catch (Exception e) { 

			} 
		mPendingIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, 0);
	}

	public abstract void SetConnectingBulider();

	public abstract void SetConnectedBulider();
	
	@SuppressLint("NewApi")
	protected void SetBulider11_(String title,String content,int drawID,boolean isGoProduct,int needId){
		long when = System.currentTimeMillis();
		Notification.Builder builder=new  Notification.Builder(mContext);
		builder.setSmallIcon(drawID);
		builder.setWhen(when); 
		builder.setContentIntent(mPendingIntent);
		builder.setContentText(content);
		builder.setContentTitle(title);
		Notification notification=builder.build(); 
		// Unless isGoProduct is set, the notification cannot be swiped away and stays as ongoing.
		if (!isGoProduct)
		{
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		notification.tickerText=title+" "+content;
		mNotifyMan.notify(needId, notification);
	}

	@SuppressWarnings("deprecation")
	protected void SetBulider1_11(String title,String content,int drawID,boolean isGoProduct,int needId){
		 
		long when = System.currentTimeMillis();
		Notification notification=new Notification();
		notification.icon = drawID;
		notification.when=when;
		notification.setLatestEventInfo(mContext, title, content, mPendingIntent);
		if (!isGoProduct)
		{
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		notification.tickerText=title+" "+content;
		mNotifyMan.notify(needId, notification);
	}

	public void run() { 

		try
		{
			mConnectThread.start();
			SetConnectingBulider();
			mConnectThread.setOnConnectedListener(new  OnConnectValidateListener() {

				@Override
				public void Connected(boolean isConnected) {

					try {
						Thread.sleep(200l);
					} catch (InterruptedException e) { 
						e.printStackTrace();
					}
					mNotifyMan.cancel(NOTIFY_CONNECTING);
					// On success the connected notification replaces the connecting one and USB
					// battery data starts listening; on failure both notifications are cleared.
					if(isConnected){
						SetConnectedBulider();
						if(mBatteryData!=null&&mBatteryData instanceof UsbBatteryData)
						{	
				            ((UsbBatteryData)mBatteryData).register();
						}

					}else{
						mNotifyMan.cancel(NOTIFY_CONNECTED);
						mNotifyMan.cancel(NOTIFY_CONNECTING);
					} 
				}
			});

			// Blocks until the connection thread ends, so the finally block below runs only after
			// the connection closes or on an exception.
			mConnectThread.join();
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}finally{

			if(mBatteryData!=null&&mBatteryData instanceof UsbBatteryData)
			{
				((UsbBatteryData)mBatteryData).unregister();
			}
			mNotifyMan.cancel(NOTIFY_CONNECTED);
			mNotifyMan.cancel(NOTIFY_CONNECTING);
		}
	} 
}
