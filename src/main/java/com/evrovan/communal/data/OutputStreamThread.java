/*
 * Writes one byte array to a connection's output stream on a separate thread, then flushes. The
 * stream is fetched when the object is built. A null stream makes run do nothing, and I/O errors
 * are only printed.
 */
package com.evrovan.communal.data;

import com.evrovan.communal.ConnectThread;

import java.io.IOException;
import java.io.OutputStream;

/***
 * 输出线程
 * 用于向端口写入数据
 *
 */

public class OutputStreamThread extends Thread{
	private byte[] mSendContent = null;//发送的内容
	private OutputStream mOutputStream;
	
	public OutputStreamThread(ConnectThread mConnectThread,byte[] content){
		mSendContent = content;
		mOutputStream = mConnectThread.getOutStream();
	}

	private void sendCmd(byte[] data) throws IOException {
		if (mOutputStream != null) {
			mOutputStream.write(data);
			mOutputStream.flush();
		}
	}
	
	@Override
	public void run() {
		try {
			sendCmd(mSendContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
