/*
 * Installs itself as the default uncaught-exception handler for the process. On a crash it shows a
 * long, centred toast, writes a JSON report to a private app file, and then passes the exception
 * to the handler that was installed before, if there was one. getInstance must be followed by
 * init, which sets the context and the previous handler that uncaughtException depends on.
 * saveCrashInfo2File builds each report from three maps: app package and version, device and Build
 * fields, and the message with stack traces. It groups them under title keys in one LinkedHashMap
 * and serialises that map with Gson. writeCrash reuses the same path for a plain message, and
 * readCrashFromFile reads a report back as a UTF-8 string.
 */
package com.welritor.erp.extend.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 类名：CrashHandler.java<p>
 * 类型：public class<p>
 * 描述：UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,<p>
 *       并记录错误报告. <p>
 * 父类：无<p>
 * 子类：无<p>
 * --------------------------<p>
 * 调用：（本类需要在程序启动初始化一次即可，如在Application中初始化）<p>
 * CrashHandler crashHandler = CrashHandler.getInstance(); <br/><p>
 * 注册crashHandler <br/> <p>
 * crashHandler.init(getApplicationContext());<br/><p>
 * @see java.lang.Thread.UncaughtExceptionHandler
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** Debug Switch */
	public static final boolean DEBUG = false;
	
	/** Debug Tag */
	public static final String TAG = "CrashHandler";
	
	/** Crash Extension */
	public static final String CRASH_REPORTER_EXTENSION = ".crash";
	
	/**唯一instance本instance */
	private static CrashHandler instance;
	
	/**
	 * The handler that was in place when init ran; uncaughtException calls it after this one has
	 * finished.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * //程序context
	 */
	private Context context;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private CrashHandler() {
	}

	/**
	 * 解析处理ex<p>
	 *
	 * 解析处理异常,当发生错误异常时，用Toast提示用户应用发生了异常，并保存错误报告文件<p>
	 * @param ex 异常.<p>
	 * @return 返回true:如果处理该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable is only logged and counted as handled.
		if (ex == null) {
			Log.w(TAG, "handleException --- ex==null");
			return true;
		}
		//错误信息消息alert内容为null ，返回false
		String info = ex.getLocalizedMessage();
		// A throwable with no localized message gets no toast and no file; only the previous
		// handler runs afterwards.
		if(info == null){
			return false;
		}
        
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A toast needs a Looper on its thread, so a new thread prepares its own and
                // loops, letting the toast show while the crashing thread writes the report.
                Looper.prepare();
                Toast toast = Toast.makeText(context, "应用发生无法预测异常,在下一次启动应用时可以使用[报告问题]提交异常报告，感谢您的支持帮助我们改善应用！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Looper.loop();
            }
        }.start();
		
		//保存错误报告文件
		Map<String,String> devicesInfo = collectDevicesInfo(context);
		// The report is written synchronously, before control returns to uncaughtException.
		saveCrashInfo2File(context, ex, devicesInfo);
		return true;
	}

	//收集应用基本信息
	public static Map<String, String> collectAppsInfo(Context context) {
		//用来存储应用信息
		Map<String, String> infos = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		try {
			//得到该应用的信息
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			infos.put("AppPackageName", context.getPackageName());
			if (pi != null) {
				//应用的版本名称和版本号
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = "" + pi.versionCode;
				infos.put("AppVersionName", versionName);
				infos.put("AppVersionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		return infos;
	}

	/**收集设备参数信息 */
	public static Map<String,String> collectDevicesInfo(Context context){
		Map<String, String> infos = new HashMap<String, String>();
		infos.put("DeviceID", UniqueCode.create(context));
		String release = Build.VERSION.RELEASE;
		int sdk = Build.VERSION.SDK_INT;

		infos.put("SDKVersion", "Android" + sdk);
		infos.put("FirmwareOSVersion", release);
		infos.put("PhoneMode", Build.MODEL);

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			infos.put("RomVersion", tm.getDeviceSoftwareVersion());
			infos.put("NewworkType", tm.getNetworkOperatorName());
		}
		// Reads every declared field of Build, including private ones through setAccessible, and
		// stores each under its field name. When a read or its toString call throws, the message
		// goes under "DeviceError", and a later failure overwrites an earlier one.
		Field[] fields = Build.class.getDeclaredFields();
		//使用反射来收集设备信息.在Build类中包含各种设备信息,
		//例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				infos.put("DeviceError", e.getMessage());
			}
		}

		return infos;
	}
	
	/**
	 * 获取CrashHandler实例 ,单例模式<p>
	 * @return CrashHandler<p>
	 */
	public static CrashHandler getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 将Map内容以标题分组拼装到LinkedHashMap中
	 * @param linkedHashInfo 目标LinkedHashMap
	 * @param title 分组标题
	 * @param infoMap 信息内容
	 */
	public static void putInfo(LinkedHashMap<String, String> linkedHashInfo,
			String title, Map<String, String> infoMap) {
		// Nothing is added when any argument is null or the title is empty.
		if (linkedHashInfo == null || infoMap == null || TextUtils.isEmpty(title)) {
			return;
		}
		Iterator<Map.Entry<String, String>> infoSet = infoMap.entrySet().iterator();
		// The title is stored with an empty value to mark the start of a group. All groups share
		// one map, so a key that reappears in a later group keeps its first slot but takes the
		// later value.
		linkedHashInfo.put(title, "");
		while (infoSet.hasNext()) {
			Map.Entry<String, String> entry = infoSet.next();
			String key = entry.getKey();
			String value = entry.getValue();
			linkedHashInfo.put(key, value);
		}
	}

	/**
	 * 读取失败日志
	 * @param file 失败日志文件
	 * @return 失败日志字符串
	 */
	public static final String readCrashFromFile(File file) {
		FileInputStream crashFileInput = null;
		try{
			crashFileInput = new FileInputStream(file);
			// The buffer is sized by available() and filled with a single read call.
			byte[] crashInfoBuffer = new byte[crashFileInput.available()];
			crashFileInput.read(crashInfoBuffer);
			String crashInfo = EncodingUtils.getString(crashInfoBuffer, "UTF-8");
			return crashInfo;
		}
		catch(FileNotFoundException e) {
		}catch(IOException e){
		}finally{
			try{
				if(crashFileInput != null){
					crashFileInput.close();
				}
			}
			catch(IOException e){
			}

		}
		// Reached when the file is missing or cannot be read.
		return null;
	}
	
	/**
	 * 保存错误信息到文件中<br/><p>
	 * 
	 * @param ctx     : 上下文<br/><p>
	 * @param ex      : 拦截异常信息<br/><p>
	 * @param devicesInfo    : (设备参数名,设备参数名Value)<br/><p>
	 * @return    : 返回该错误报告的文件名<br/><p>
	 */
	public static String saveCrashInfo2File(Context ctx,Throwable ex, Map<String,String> devicesInfo) {
		//收集版本号应用名等信息, 以字符串键值对的形式存储
    	Map<String,String> appsInfo = collectAppsInfo(ctx);
    	//异常信息
    	Map<String,String> exceptionInfo = new Hashtable<String, String>();
    	// ex must have a non-null localized message, because Hashtable rejects null values;
    	// handleException checks this before calling.
    	exceptionInfo.put("Exception", ex.getLocalizedMessage());
		  
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		// Prints the trace of ex and then the trace of each cause in turn into one string.
		do{
			ex.printStackTrace(printWriter);
			ex = ex.getCause();
		}
		while(ex!=null);
		printWriter.close();
		String result = info.toString();
		exceptionInfo.put("StackTrace", result);
		try {
            LinkedHashMap<String, String> htmlInfo = new LinkedHashMap<String, String>();
			//date 作为报告文件名的一部份
            Time t = new Time("GMT+8"); 
            t.setToNow(); // 取得系统时间。
            // Time.month is zero-based, so the month digits run from 00 to 11. Example: month
            // index 4, day 7 adds 407. The time part has no leading zero, so 9:05:03 gives 90503.
            int date = t.year * 10000 + t.month * 100 + t.monthDay;
            int time = t.hour * 10000 + t.minute * 100 + t.second;
            
            putInfo(htmlInfo, "AppMap", appsInfo);
            putInfo(htmlInfo, "DeviceMap", devicesInfo);
            putInfo(htmlInfo, "ExceptionMap", exceptionInfo);
            // Two reports in the same second share this name.
            String fileName = "crash-" + date + "-" + time + CRASH_REPORTER_EXTENSION;
            
			// MODE_PRIVATE replaces any existing file of the same name in the app's internal files
			// directory.
			FileOutputStream crashFileOutput = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);	    
			crashFileOutput.write(new Gson().toJson(htmlInfo).getBytes(Charset.forName("UTF-8")));
			crashFileOutput.close();
			return fileName;
		} catch (Exception e) {
			// Any failure while building or writing the report makes the method return null.
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;
	}
	
	/**
	 *
	 * @param ctx 上下文
	 * @param content 错误信息内容
	 * @return 返回报错信息文件名.
	 */
	public static String writeCrash(Context ctx,String content){
		Map<String,String> devicesInfo = collectDevicesInfo(ctx);
		// Wraps content in a Throwable so it goes through the same report path; its stack trace
		// points at this method.
		Throwable ex = new Throwable(content);
		String crashFileName = saveCrashInfo2File(ctx, ex, devicesInfo);
		return crashFileName;
	}

	/**
	 * 初始化application
	 */
	public void init(Context context){
		            // 将当前实例设为系统默认的未捕捉异常处理器
	    this.context = context.getApplicationContext();
	    // The previous handler is saved before being replaced so that uncaughtException can
	    // forward to it.
	    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//处理异常
		handleException(ex);
		// Forwarding happens whether or not handleException wrote a report.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
