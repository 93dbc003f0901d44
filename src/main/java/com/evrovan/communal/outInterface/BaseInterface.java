/*
 * Turns connection, data and read events from a device layer into calls on listeners that the app
 * registers. The device layer calls the public callback objects, and each one posts a Handler
 * message with a code: 0 is connected, 1 is barcode data, 2 is named read data, 3 is disconnected
 * and 4 is connect failure. handleMessage then calls the matching listener if one is set. For
 * codes 1 and 2 it also calls the abstract broadcast methods that subclasses implement. The
 * notify-intent callback is the exception: it runs at once, with no message.
 */
package com.evrovan.communal.outInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrovan.OnConnectFailListener;
import com.evrovan.OnConnectedListener;
import com.evrovan.OnDataReceive;
import com.evrovan.OnDisconnectListener;
import com.evrovan.OnNotifyIntentCaller;
import com.evrovan.OnReadDataReceive;

public abstract class BaseInterface {
	protected Context mContext;
    /**
     * Static, so every instance shares it; Read stores the name here and the message carries only
     * the data.
     */
    protected static String myName = "";
    private OnDataReceive myOnDataReceive = null;
    private OnReadDataReceive myReadDataReceive = null;
    private OnConnectedListener myConnectedListener = null;
    private OnConnectFailListener myConnectFailListener = null;
    private OnDisconnectListener myDisconnectListener = null;
    private OnNotifyIntentCaller mOnNotifyIntent = null;
    
    public BaseInterface(Context context) {
    	mContext = context;
    }
    /**
     * The public callback objects post messages instead of calling listeners directly, so
     * listeners run on the handler's thread and not on the thread that reported the event.
     */
    public OnConnectedInterface myConnectedInterface = new OnConnectedInterface() {
        @Override
        public void Connected() {
            myhandler.obtainMessage(0).sendToTarget();
        }
    };
    public OnNotifyIntentInterface mNotifyIntentInterface = new OnNotifyIntentInterface() {
		@Override
        public Intent initIntent(Intent intent) {
			// Runs at once, not through the handler; with no caller registered, the intent comes
			// back unchanged.
			return (mOnNotifyIntent != null) ? mOnNotifyIntent.initIntent(intent) : intent;
		}
	};
    public OnConnectFailInterface myConnectFailInterface = new OnConnectFailInterface() {
        @Override
        public void ConnectFail() {
            myhandler.obtainMessage(4).sendToTarget();
        }
    };
    public OnDisconnectInterface myDisconnectInterface = new OnDisconnectInterface() {
        @Override
        public void Disconnect() {
            myhandler.obtainMessage(3).sendToTarget();
        }
    };
    public OnDataInterface myOnDataInterface = new OnDataInterface() {
        @Override
        public void DataReceive(String barcode) {
            myhandler.obtainMessage(1, barcode).sendToTarget();
        }
    };
    public OnReadInterface myOnReadInterface = new OnReadInterface() {
        @Override
        public void Read(String name,String data) {
        	// The name must be stored before posting, because case 2 reads the field when the
        	// message is handled and not from the message itself.
        	myName = name;
            myhandler.obtainMessage(2, data).sendToTarget();
        }
    };
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so every listener call below runs on that thread.
     */
    protected Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (myConnectedListener != null) {
                        myConnectedListener.Connected();
                    }
                    break;
                }
                case 1: {
                    if (myOnDataReceive != null) {
                        myOnDataReceive.DataReceive(msg.obj.toString());
                    }
                    // The broadcast is sent even when no listener is registered; the listener is
                    // optional and the broadcast is not.
                    SendDataBroadcast(msg.obj.toString());
                    break;
                }
                case 2: {
                    if (myReadDataReceive != null) {
                        myReadDataReceive.ReadDataReceive(myName,msg.obj.toString());
                    }
                    // Uses whatever myName holds when this message is processed, paired with the
                    // data carried in the message.
                    SendReadDataBroadcast(myName,msg.obj.toString());
                    break;
                }
                case 3: {
                    if (myDisconnectListener != null) {
                        myDisconnectListener.Disconnected();
                    }
                    break;
                }
                case 4: {
                    if (myConnectFailListener != null) {
                        myConnectFailListener.ConnectFail();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Subclasses decide how data is announced; it is called on the handler thread after any
     * registered listener.
     */
    protected abstract void SendDataBroadcast(String data);
    protected abstract void SendReadDataBroadcast(String name,String data);
    /**
     * Every setter replaces the earlier listener, and passing null turns that event off; there is
     * only one listener per event.
     */
    public void setOnNotifyIntent(OnNotifyIntentCaller l) {
    	mOnNotifyIntent = l;
    }
    public void setOnDataReceive(OnDataReceive l) {
        myOnDataReceive = l;
    }
    public void setReadDataReceive(OnReadDataReceive l) {
        myReadDataReceive = l;
    }
    public void setConnectedListener(OnConnectedListener l) {
        myConnectedListener = l;
    }
    public void setConnectFailListener(OnConnectFailListener l) {
        myConnectFailListener = l;
    }
    public void setDisconnectListener(OnDisconnectListener l) {
        myDisconnectListener = l;
    }
}
