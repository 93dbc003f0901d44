/*
 * Posts one object to a fixed URL and returns the server's deserialized reply. DoPostBack
 * Base64-encodes the user guid, handler and query type into the Content-Type header and streams
 * the object through Serialzer, gzipped if asked. It reads the reply through DeSerializer and
 * gunzips it when the response header says so. Nothing is thrown: each call resets HasError and
 * exception, and a failure sets them and returns null, so callers must check HasError after every
 * call.
 */
package com.welritor.rcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 
 * 网络访问类<br>
 * 负责与服务器进行通讯, 使用{@link Serialzer}序列化发送数据
 * 
 */
@SuppressWarnings("all")
public class NetAccesser {

	/**
	 * 地址
	 */
	private String url;

	/**
	 * 是否有异常
	 */
	public Boolean HasError;
	/**
	 * 异常说明
	 */
	public String exception;

	/**
	 * Each DoPostBack overwrites this field, and closeConnection disconnects and clears it.
	 */
	private HttpURLConnection connection;

	/**
	 * 构造函数
	 * 
	 * @param address
	 *            服务器地址
	 */
	public NetAccesser(String address) {
		this.url = address;
		this.exception = "";
		this.HasError = false;
	}

	/**
	 * 释放连接
	 */
	public void closeConnection() {
		if (this.connection != null) {
			this.connection.disconnect();
			this.connection = null;
		}
	}

	/**
	 * Finds the ERRORINFO= item in a semicolon-separated header. It turns each '@' back into '=',
	 * then decodes the Base64 and reads it as UTF-8. Returns "" when no such item is present.
	 */
	public static String ReadError(Integer sCode, String v) throws IOException {
		String[] vs = v.split(";");
		for (int i = 0; i < vs.length; i++) {
			if (vs[i].startsWith("ERRORINFO=")) {
				return RCPBytesConverter.GetString(Base64.decodeBase64(vs[i].replace("ERRORINFO=", "").replace("@", "=")));
			}
		}
		return "";
	}

	/**
	 * 返回响应流对象
	 * 
	 * @return Object
	 * @throws IOException
	 */

	public static Object ReadResponseStrem(InputStream respStream, int cver, Boolean zip) throws IOException {
		// The finally closes the stream even if deserialization throws. Closing the gzip wrapper
		// also closes respStream.
		InputStream stream = zip ? new GZIPInputStream(respStream) : respStream;
		try {
			return new DeSerializer(stream).Deserialize();
		} finally {
			stream.close();
		}
	}

	/**
	 * 调用回送方法<br>
	 * 接收到数据后<br>
	 * {@link #DoPostBack(String, String, String, Object)}<br>
	 * 传递数据为非压缩数据
	 * 
	 * @param handler
	 *            处理器名称
	 * @param userguid
	 *            用户Guid
	 * @param qType
	 *            查询类型
	 * @param sendObj
	 *            发送数据
	 * 
	 * @return Object
	 */
	
	public Object DoPostBack(String handler, String userguid, String qType,
			Object sendObj) {
		return this.DoPostBack(handler, userguid, qType, sendObj, false);
	}

	/**
	 * 调用回送方法<br>
	 * 接收到数据后
	 * 
	 * @param handler
	 *            处理器名称
	 * @param userguid
	 *            用户Guid
	 * @param qType
	 *            查询类型
	 * @param sendObj
	 *            发送数据
	 * @param isCompression
	 *            是否压缩
	 * @return Object
	 */

	public Object DoPostBack(String handler, String userguid, String qType,
			Object sendObj, boolean isCompression) {
		this.exception = "";
		this.HasError = false;
		try {
			URL postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			// Example: userguid "u1", handler "h" and qType "q" give
			// userGuid=u1&handler=h&QueryType=q. That string is Base64-encoded and each '='
			// becomes '@'. ReadError undoes the same swap for error text.
			String contentType = "application/octet-stream;" + "cver="
					+ InfoDefine.mainVersion;
			// 将参数写到ContentType
			String queryMessage = "userGuid=" + userguid + "&handler=" + handler
					+ "&QueryType=" + qType;
			// BASE64编码参数串
			String enbase64 = Base64.encodeBase64String(RCPBytesConverter
					.GetBytes(queryMessage));
			// 将Base64编码中的"="替换为"@"符号
			contentType = contentType + ";B="
					+ enbase64.replaceAll("=", "@");

			// 数据写入到OutputStream
			OutputStream out = null;
			if (isCompression) {
				contentType = contentType + ";zip=1;";
				// 需要压缩,首先设置请求头
				connection.setRequestProperty("Content-Type", contentType);

				OutputStream outname = connection.getOutputStream();
				// 创建GZip写入对象
				GZIPOutputStream gzip = new GZIPOutputStream(outname);
				out = gzip;
			} else {
				contentType = contentType + ";zip=0;";
				connection.setRequestProperty("Content-Type", contentType);
				out = connection.getOutputStream();
			}

			Serialzer ser = new Serialzer(out);
			ser.Serialse(sendObj);
			// 写入完毕
			out.flush();
			// Closing finishes the request body, and for gzip it writes the trailer. This must
			// happen before getResponseCode sends the request and waits for the reply.
			out.close();
			int StatusCode = connection.getResponseCode();
			// 如果返回的是200的表示数据传输成功
			if (StatusCode == 200) {
				// 获取匹配的响应流
				boolean zip = (!((connection.getHeaderField("Content-Type"))
						.indexOf("Zip=1;") < 0));
				// The error flag is checked only after the body is read, so an error reply still
				// returns its deserialized body with HasError and exception set.
				Object response = ReadResponseStrem(
						connection.getInputStream(), 0, zip);
				// 检测是否是错误请求
				Integer errorCode = 0;
				if ((!(connection.getHeaderField("Content-Type").indexOf(
						"error=1;") < 0))) {
					this.HasError = true;
					this.exception = ReadError(errorCode,
							connection.getHeaderField("Content-Type"));
				}
				return response;
			} else {
				// 请求不成功, 记录异常信息
				this.HasError = true;
				// Example: status 500 with message Internal Server Error is stored as
				// 连接服务器异常错误代码[500]:Internal Server Error.
				String ErrorInfo = connection.getResponseMessage();
				this.exception = String.format("连接服务器异常错误代码[%d]:%s", StatusCode,
						ErrorInfo);
			}
		} catch (SocketTimeoutException e) {
			this.HasError = true;
			exception = "连接服务器超时";
		} catch (Exception e) {
			String errmsg = e.toString();
			this.HasError = true;
			this.exception = errmsg;
		} finally {
			try {
				if (connection != null)
					connection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after a non-200 status, a timeout or any other exception. Success returns inside
		// the try.
		return null;
	}

	/**
	 * 获取该回送类服务对应的服务器地址
	 * 
	 * @return 字符串,该类服务器地址
	 */
	public String getUrl() {
		return this.url;
	}
}
