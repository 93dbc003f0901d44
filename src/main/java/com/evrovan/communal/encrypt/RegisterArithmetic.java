/*
 * Checks a product reply and a stored registration. SentString must run before isMyProduct,
 * because it keeps the time-based challenge that isMyProduct DES-encodes. isMyProduct then
 * compares that result with eight bytes pulled from the reply's first 32 hex digits. isRegister
 * makes the same comparison against SharedPreferences values, and only when the stored UUID
 * matches the device's.
 */
package com.evrovan.communal.encrypt;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 注册算法类
 *
 */
public class RegisterArithmetic {
	private Context myContext;
	private String myProductID;
    private String myValue;
    
    public RegisterArithmetic(Context context){
    	myContext = context;
    }
    
    private byte[] getAvailabilityValue(byte[] pass,int index){
    	byte[] RetunValue = new byte[8];
    	int len = 3;
    	
    	for(int i=0;i<5;i++){
    		// Takes five bytes after index plus the last three bytes, e.g. index 2 gives bytes 3-7
    		// and the final three. Index is 0-7, so a 16-byte input is always long enough.
    		RetunValue[i] = pass[index + i + 1];
    	}
    	
    	for(int i=0;i<len;i++){
    		RetunValue[i+5] = pass [pass.length-len+i];
    	}
    	
    	return RetunValue;
    }
    
	
	/**
	 * Renders the low eight bits, most significant first, e.g. 5 gives 00000101.
	 */
	private String getBits(int in){  
	     StringBuffer sb = new StringBuffer(35);  
	     for (int i = 1; i <= 8; i++) {  
	            sb.append((in & 0X80) == 0 ? '0' : '1'); // 与1000 0000 做与运算  
	            in <<= 1; // 左移一位  
	     }  
	     return sb.toString();  
	}
	
	private int getInt(String value){
     	return Integer.valueOf(value,2);
	}
	
	
	private byte[] getPassWord(String data){
    	byte[] tmp;
    	
    	tmp = DES.hex2byte(data);
    	
    	// substring(5, 8) keeps the low three bits of the first byte, e.g. 0x2D (00101101) gives
    	// 101, index 5.
    	return getAvailabilityValue(tmp, getInt(getBits(tmp[0]).substring(5, 8)));
    }
    
    /***
     * 发送的字符串
     */
    public String SentString(){
    	// The challenge is characters 8-15 of Encrypt.MD5 of the current time to the second.
    	myValue = Encrypt.MD5(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()))).substring(8, 16);
    	return "{G1069/"+myValue+"}";
    }
    
    /**
     * @return 产品ID
     */
    public String getMyProductID() {
    	return myProductID;
    }
    
    /***
     * 是否是我的产品
     */
    public boolean isMyProduct(String value){
    	String MyValue = null;
    	String Pass = value.substring(0, 32);
    	
    	if(Pass.length() != 32)
    		return false;
    	
    	try {
    		MyValue =DES.encode(myValue);
    		Pass = DES.byte2hex(getPassWord(Pass));
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	
    	// Only the first 16 hex digits, the challenge's first DES block, are compared. On a match,
    	// everything after character 32 becomes the product ID.
    	if(MyValue.substring(0, 16).equals(Pass)){
    		myProductID = value.substring(32, value.length());
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /***
     * 是否注册
     */
    public boolean isRegister(){
    	String MyValue = null;
    	DeviceUuidFactory mUuidFactory;
    	SharedPreferences mSharedPreferences;
    	String UUID;
    	String BarCode;
    	String Value;

    	mSharedPreferences = myContext.getSharedPreferences("data",0); 
    	UUID = mSharedPreferences.getString("UUID", "");
    	BarCode = mSharedPreferences.getString("BarCode", "");
    	Value = mSharedPreferences.getString("ScanValue","");

    	mUuidFactory = new DeviceUuidFactory(myContext);
    	
    	// A stored UUID that differs from the device's current one fails before any DES work.
    	if(UUID.equals(mUuidFactory.getDeviceUuid().toString())){		
			try {
				MyValue =DES.encode(BarCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(Value.length() != 32)
				return false;
			
			String Pass = DES.byte2hex(getPassWord(Value));
			
			if(MyValue.substring(0, 16).equals(Pass)){
				return true;
			}else{
				return false;
			}
		}
    	
    	return false;
    }
}
