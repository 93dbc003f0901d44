/*
 * Posts one serialized object to a fixed URL over HTTP and turns the reply back into an object.
 * DoPostBack packs the user, handler and query type into a Base64 segment of the Content-Type
 * header and writes the body through Serializer, gzipped or not. It then reads the reply through
 * ReadResponseStrem and checks the reply's Content-Type for an error flag, whose message ReadError
 * decodes. Failures are not thrown: each call resets and then sets the public HasError and
 * exception fields, so callers check them after a call and before the next call overwrites them.
 */
package com.welritor.android.network.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetAccesser {
    /**
     * Set by each DoPostBack; true when the call failed or the server flagged an error, in which
     * case exception holds the message.
     */
    public Boolean HasError;
    public String exception;
    private String url;
    /**
     * Assigned anew by each DoPostBack and set back to null in its finally block.
     */
    private HttpURLConnection connection;

    public NetAccesser(String url) {
        this.url = url;
        this.exception = "";
        this.HasError = false;
    }

    /**
     * Scans the ';'-separated segments of a Content-Type value for one starting with ERRORINFO=,
     * reverses the '@' for '=' swap made for header transport, Base64-decodes it and turns the
     * bytes into text; with no such segment it returns an empty string. Segments are compared
     * exactly as split, so one preceded by a space does not match.
     */
    public static String ReadError(Integer ErrorCode, String contentType)
            throws IOException {
        String[] ss = contentType.split(";");
        for (int i = 0; i < ss.length; i++) {
            if (ss[i].startsWith("ERRORINFO=")) {
                return RCPBytesConverter.GetString(
                        Base64.decodeBase64(ss[i].replace("ERRORINFO=", "").replace("@", "=")));
            }
        }
        return "";
    }

    /**
     * Wraps the reply in a GZIPInputStream when IsZip, deserializes one object from it and closes
     * the stream in every case, including when deserialization throws.
     */
    public static Object ReadResponseStrem(InputStream responseStream, int ErrorCode, Boolean IsZip)
            throws IOException {
        InputStream ResultStream = (IsZip ? new GZIPInputStream(responseStream) : responseStream);
        try {
            Object resultInfo = new DeSerializer(ResultStream).Deserialize();
            return resultInfo;
        } finally {
            ResultStream.close();
        }
    }

    public Object DoPostBack(String handler, String userGuid, String queryType,
                             Object sendStream) {
        return DoPostBack(handler, userGuid, queryType, sendStream, false);
    }

    public Object DoPostBack(String handler, String userGuid, String queryType,
                             Object sendObject,
                             boolean isZip) {
        String queryMessage = "";
        exception = "";
        HasError = false;
        try {
            URL mURL = new URL(this.url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // The header ends up as application/octet-stream;cver=<version>;B=<query>;zip=0; with
            // zip=1; instead when the body is gzipped.
            String contentType = "application/octet-stream" + ";cver=" + InfoDefine.mainVersion;
            queryMessage = "userGuid=" + userGuid + "&handler=" + handler
                    + "&QueryType=" + queryType;

            byte[] queryMessageText = RCPBytesConverter.GetBytes(queryMessage);
            queryMessage = Base64.encodeBase64String(queryMessageText);
            // Base64 '=' padding is swapped for '@' so the value does not look like another
            // key=value pair inside the header; a string ending in 'xy==' is sent as 'xy@@'.
            queryMessage = queryMessage.replaceAll("=", "@");

            contentType = contentType + ";B=" + queryMessage;
            OutputStream os = null;
            // Content-Type is set before getOutputStream in both branches because request headers
            // can no longer change once the output stream is open; closing a GZIPOutputStream also
            // writes the gzip trailer.
            if (isZip) {
                contentType = contentType + ";zip=1;";
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream osSub = connection.getOutputStream();
                os = new GZIPOutputStream(osSub);
            } else {
                contentType = contentType + ";zip=0;";
                connection.setRequestProperty("Content-Type", contentType);
                os = connection.getOutputStream();
            }
            new Serializer(os).Serialse(sendObject);
            // Closing the stream ends the request body; getResponseCode then waits for the
            // server's reply.
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();
            // On HTTP 200 the body is deserialized first; an error=1; marker in the reply's
            // Content-Type then sets HasError while the deserialized object is still returned.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Reply compression is detected by the exact text Zip=1; in the reply's
                // Content-Type.
                Object responseObj = ReadResponseStrem(
                        connection.getInputStream(), 0, connection
                                .getHeaderField("Content-Type").indexOf(
                                        "Zip=1;") >= 0);
                if (connection.getHeaderField("Content-Type").indexOf(
                        "error=1;") >= 0) {
                    HasError = true;
                    exception = ReadError(0, connection
                            .getHeaderField("Content-Type"));
                }
                return responseObj;
            } else {
                // A status other than 200 returns null with a message built from the status code
                // and the reason phrase.
                String errorMessage = connection.getResponseMessage();
                exception = String.format("连接服务器异常错误代码[%d]:%s", responseCode,
                        errorMessage);
                HasError = true;
                return null;
            }
        } catch (SocketTimeoutException e) {
            // A timeout gets its own fixed message; any other exception stores its toString().
            HasError = true;
            exception = "连接服务器超时";
            return null;

        } catch (Exception e) {
            exception = e.toString();
            HasError = true;
            return null;
        } finally {
            // Only the reference is cleared here; disconnect is done by closeConnection.
            try {
                if (connection != null) {
                    connection = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Disconnects and forgets the connection if one is still held.
     */
    public void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public String getUrl() {
        return this.url;
    }
}
