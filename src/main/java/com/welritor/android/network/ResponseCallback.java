/*
 * An OkHttp callback that turns a finished call into a result for BaseClient.Callback, posted
 * through BaseClient.handler. It holds every argument of the original enqueue, so
 * TokenRetryRunnable and RetryDelegate can re-send the same request after re-authentication.
 * Cancelled calls report nothing. Transport failures, non-success status, protocol-level errors
 * and parse failures each become an error Message, while a parsed body becomes the success
 * Message.
 */
package com.welritor.android.network;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求回调的结果的封装
 */
final class ResponseCallback implements Callback {

    final BaseClient.Callback callback;
    final IProtocol protocol;
    final AuthTokenHandler tokenHandler;
    final IParser parser;
    final Context context;
    final Message requestMessage;
    final boolean zip;
    final Object tag;
    final int cacheSeconds;

    ResponseCallback(BaseClient.Callback callback, IProtocol protocol, AuthTokenHandler tokenHandler,
            Context context, Message requestMessage, Object tag, int cacheSeconds, boolean zip, IParser parser) {
        this.callback = callback;
        this.protocol = protocol;
        this.tokenHandler = tokenHandler;
        this.context = context;
        this.requestMessage = requestMessage;
        this.tag = tag;
        this.cacheSeconds = cacheSeconds;
        this.zip = zip;
        this.parser = parser;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A call cancelled through FacadeClient.cancel is silent; other IO errors map to code -1
        // with a generic network message.
        if ((call != null) && (call.isCanceled())) {
            return;
        }
        final Message clientException = new Message.MessageBuilder()
                .withCode(-1)
                .withMessage("网络未连接或连接服务器超时,请重试!")
                .build();
        BaseClient.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null, clientException);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if ((call != null) && (call.isCanceled())) {
            return;
        }
        // Non-2xx responses report code -1 with the HTTP status in the message, and a null
        // response reports status 0. The response is closed because its body is never read.
        if (response == null || !response.isSuccessful()) {
            final Message clientException = new Message.MessageBuilder()
                    .withCode(-1)
                    .withMessage(String.format("请求异常,错误代码 %d", (response == null ? 0 : response.code())))
                    .build();
            if (response != null) {
                response.close();
            }
            BaseClient.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null, clientException);
                }
            });
            return;
        }

        final String contentType = response.header("Content-Type", "");
        // The protocol inspects Content-Type for an application error. A non-negative code means
        // the server signalled one, and its text decides between re-authentication and a plain
        // error.
        final int appCode = protocol.hasResponseError(contentType);
        if (appCode >= 0) {
            final String errorMessage = protocol.parserResponseError(appCode, contentType);
            // The response is closed first because the retry issues a new call and this body is
            // not needed.
            if (TextUtils.equals("UNLOGIN", errorMessage)) {
                //如果用户未登录,进行令牌验证,并进行重试
                response.close();
                BaseClient.handler.post(new TokenRetryRunnable(this));
            } else {
                //其他错误,需要发送错误消息
                response.body().string();
                BaseClient.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message clientException = new Message.MessageBuilder()
                                .withCode(-1)
                                .withMessage(errorMessage)
                                .build();
                        callback.onResult(null, clientException);
                    }
                });
            }
            return;
        }
        // isSuccessful has already passed, so this branch covers 200. Other 2xx codes, such as
        // 204, go to the else branch and are reported as errors with the body text.
        if (response.code() == 200) {
            final ResponseBody body = response.body();
            final Message.MessageBuilder builder = new Message.MessageBuilder();
            IParser iParser = parser;
            if (iParser != null) {
                try {
                    //FacadeParser需要知道响应是否已压缩
                    if (parser instanceof FacadeParser) {
                        // The match is case-sensitive and looks for "Zip=1;": "x;Zip=1;" sets zip,
                        // but "x;zip=1;" does not.
                        boolean isZip = (!TextUtils.isEmpty(contentType)) && (contentType.indexOf("Zip=1;") >= 0);
                        FacadeParser facadeParser = (FacadeParser) parser;
                        facadeParser.setIsZip(isZip);
                    }
                    builder.withProtocol(parser.parser(body));
                } catch (Exception e) {
                    FileLog.e("FacadeRequest", e);
                    builder.withMessage("服务器返回结果解析解析错误!");
                    builder.withCode(-2);
                    BaseClient.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(null, builder.build());
                        }
                    });
                    return;
                }
            } else {
                try {
                    builder.withProtocol(FacadeClient.defaultParser.parser(body));
                } catch (Exception e) {
                    FileLog.e("FacadeRequest", e);
                    builder.withMessage("服务器返回结果解析错误!");
                    builder.withCode(-2);
                    BaseClient.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(null, builder.build());
                        }
                    });
                    return;
                }
            }
            // The builder is read on the handler only after parsing has finished on the OkHttp
            // callback thread.
            BaseClient.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(builder.build(), null);
                }
            });
        } else {
            final Message clientException = new Message.MessageBuilder()
                    .withCode(-1)
                    .withMessage("Response Code = " + response.code() + " Response Body = " + response.body().string())
                    .build();
            BaseClient.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null, clientException);
                }
            });
        }
    }
}
