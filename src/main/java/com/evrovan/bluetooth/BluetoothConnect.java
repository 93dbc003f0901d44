/*
 * Static entry point for a Bluetooth link that runs inside a bound Android service. BindService
 * must be called first: it creates the shared listener holder, the service intent and the
 * connection object, and binds through the application context. Connect, both sends, isConnected
 * and Stop all go through that stored connection, and they do nothing, or report false, until it
 * exists and its service reports running. UnBindService drops the connection, so those calls go
 * quiet again until the next BindService.
 */
package com.evrovan.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrovan.OnConnectFailListener;
import com.evrovan.OnConnectedListener;
import com.evrovan.OnDataReceive;
import com.evrovan.OnDisconnectListener;
import com.evrovan.OnReadDataReceive;
import com.evrovan.bluetooth.connect.ATService;
import com.evrovan.bluetooth.connect.BluetoothServiceConnection;
import com.evrovan.bluetooth.connect.InterfaceBluetooth;
import com.evrovan.communal.outInterface.BaseInterface;

/**
 * 蓝牙连接类
 */
public class BluetoothConnect {

    private static BluetoothServiceConnection myBluetoothServiceConn;
    private static Intent myServiceIntent;
    public static int CurrentNotifyStyle = 1;
    /**
     * A new InterfaceBluetooth replaces this on every BindService, so listeners set before a later
     * bind stay on the old instance and must be set again.
     */
    public static BaseInterface BaseInterface;

    /**
     * 绑定服务
     *
     * @param context 上下文
     * @return 布尔值
     */
    public static boolean BindService(Context context) {
        BaseInterface = new InterfaceBluetooth(context);
        myServiceIntent = new Intent(context, ATService.class);
        myBluetoothServiceConn = new BluetoothServiceConnection();//创建连接类
        // BIND_AUTO_CREATE creates the service if needed; the result only says whether binding was
        // started, not whether the link is up.
        return context.getApplicationContext().bindService(myServiceIntent, myBluetoothServiceConn, Context.BIND_AUTO_CREATE);
    }

    public static void Connect() {
        // The connect routine is started only when the service is not already running, so repeated
        // calls do not start a second connection attempt.
        if (myBluetoothServiceConn != null)
            if (!myBluetoothServiceConn.isRunning())//如果服务没有开启则开启
                myBluetoothServiceConn.getService().StartConnectService();
    }

    public static void SetOnConnectFailListener(OnConnectFailListener connectFailListener) {
        if (BaseInterface != null)
            BaseInterface.setConnectFailListener(connectFailListener);
    }

    public static void SetOnConnectedListener(OnConnectedListener connectedListener) {
        if (BaseInterface != null)
            BaseInterface.setConnectedListener(connectedListener);
    }

    public static void SetOnDataReceive(OnDataReceive dataReceive) {
        if (BaseInterface != null)
            BaseInterface.setOnDataReceive(dataReceive);
    }

    public static void SetOnDisconnectListener(OnDisconnectListener disconnectListener) {
        if (BaseInterface != null)
            BaseInterface.setDisconnectListener(disconnectListener);
    }

    public static void SetOnReadDataReceive(OnReadDataReceive readDataReceive) {
        if (BaseInterface != null)
            BaseInterface.setReadDataReceive(readDataReceive);
    }

    /**
     * @return 是否连接
     */
    public static boolean isConnected() {
        // Connection state is just the service's running flag; false before binding and after
        // unbinding.
        if (myBluetoothServiceConn != null)
            return myBluetoothServiceConn.isRunning();
        return false;
    }

    /**
     * 发送数据
     *
     * @param SendBuf
     */
    public static void BluetoothSend(byte[] SendBuf) {
        // Data sent while the service is not running is silently dropped, with no error or
        // queueing.
        if (myBluetoothServiceConn != null)
            if (myBluetoothServiceConn.isRunning()) {
                myBluetoothServiceConn.getService().SendCommand(SendBuf);
            }
    }

    /**
     * 发送指令
     * @param CommandStr
     */
    public static void BluetoothSend(String CommandStr) {
        if (myBluetoothServiceConn != null)
            if (myBluetoothServiceConn.isRunning()) {
                myBluetoothServiceConn.getService().SendCommand(CommandStr);
            }
    }

    /**
     * 停止连接
     */
    public static void Stop(Context ctx) {
        try {
            // The service is stopped through its intent first, then asked to stop its own work if
            // it still reports running; any exception from either step is only logged.
            ctx.stopService(myServiceIntent);
            if (myBluetoothServiceConn != null) {
                if (myBluetoothServiceConn.isRunning()) {
                    myBluetoothServiceConn.getService().stopService();
                }
            }
        } catch (Exception e) {
            Log.e("BluetoothConnect", e.toString());
        }
    }

    /**
     * 解绑蓝牙服务
     * @param ctx   上下文
     */
    public static void UnBindService(Context ctx){
        // The static connection is cleared after unbinding, so a second call does nothing.
        if(myBluetoothServiceConn!=null) {
            if(myBluetoothServiceConn!=null) {
                // Unbinding uses the application context, the same context the binding was made
                // with.
                ctx.getApplicationContext().unbindService(myBluetoothServiceConn);
                myBluetoothServiceConn = null;
            }
        }
    }

}
