/*
 * Reader thread that pulls up to 1024 bytes at a time from the connection's input stream. Each
 * byte is turned into an unsigned value, then into text by IsChinese.StringToChinese, and passed
 * to ShowData when InputData accepts it. The loop runs until setIsStop(true) is called.
 */
package com.evrovan.usb.connect;

import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.data.InputData;
import com.evrovan.communal.data.IsChinese;
import com.evrovan.communal.data.ShowData;

import java.io.IOException;
import java.io.InputStream;

public class UsbInputStream extends Thread
{
	
	private InputStream myInputStream = null;
	private int mReadcount;
	//用于接收字符
	private byte[] mUsbBuffer;
	
    private ShowData myShowData = null;
    
    private boolean IsStop = false;

    private InputData myInputData = null;
    
    public UsbInputStream(ConnectThread mConnect)
    {
    	myInputStream = mConnect.getInputStream();
    	myShowData = mConnect.getShowData();
    	myInputData = mConnect.getInputData();
    	mUsbBuffer = new byte[1024];
    }
    
    /**
     * 循环读取数据
     */
    protected void  readResult()
    {
       while (!IsStop)
       {
        if (myInputStream != null)
        {

            try
            {
            	// A count of zero or less skips conversion, and the loop reads again.
            	mReadcount = myInputStream.read(mUsbBuffer,0,1024);
            	if(mReadcount > 0)
            	{
            		String mResult = "";
            		int mRead = 0;
            		for(int i = 0; i < mReadcount; i++)
                	{
                		mRead = Integer.valueOf(mUsbBuffer[i]);
                		// Maps signed bytes to 0..255; for example, byte -1 becomes 255 and 65
                		// stays 65.
                		mRead = (mRead < 0)?(256 + mRead):mRead;
                		//对中文转换的方法
        				mResult = IsChinese.StringToChinese(mRead);
        				// Each byte is judged and shown on its own, and empty conversions are
        				// dropped.
        				if(myInputData.isShow(mResult) && mResult.equals("") == false)
        				{
        					myShowData.Show(mResult);
        				}
                	}
            		
            	}
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        }
    }
    
    @Override
    public void run ( )
    {
    	super.run();
    	readResult();
    }
    
    /**
     * 执行或停止
     * @param mStop
     * 			true：结束
     * 			false：执行
     */
    public void setIsStop(boolean mStop)
    {
    	IsStop = mStop;
    }
}
