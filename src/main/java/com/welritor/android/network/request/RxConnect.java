/*
 * Base for one network call: it holds the request message, an optional callback delegate, a cache
 * time, a tag, and an identity made of a random UUID plus the creation time in milliseconds.
 * Subclasses build the request and parse the reply. The manager drives them and reports back
 * through onSendAckResult or onSendCanceledAckResult. The canceled flag, set by cancel, decides
 * which of those two reaches the delegate, and cancel also unsubscribes whatever subscription the
 * manager stored with setConnectSubscriber.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;

import java.util.Date;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;

public abstract class RxConnect<D extends RxAckDelegate> implements IConnect {
    protected final Message<? extends IProtocol, ? extends IParser> message;
    protected final D ackDelegate;
    protected int cacheSecond = 0;
    protected String tag;
    private String connectId;
    private Long createdTime;
    private Boolean canceled = false;
    private final Class<?> initiator;
    private Subscription connectSubscriber;

    /**
     * Initiator and message must be non-null. The delegate may be null, and then no result or
     * cancel reaches anyone.
     */
    RxConnect(Class<?> initiator, Message<? extends IProtocol, ? extends IParser> message, D ackDelegate) {
        if (initiator == null) {
            throw new NullPointerException("connect initiator is null");
        }
        if (message == null) {
            throw new NullPointerException("connect message is null");
        }
        resetIdentity();
        this.initiator = initiator;
        this.message = message;
        this.ackDelegate = ackDelegate;
    }

    private void resetIdentity() {
        this.connectId = UUID.randomUUID().toString();
        this.createdTime = new Date().getTime();
    }

    /**
     * Joins the two parts with '#', so 'Foo' and 'abc' give 'Foo#abc'.
     */
    public static String createTag(String TAG, String connectId) {
        return String.format("%s#%s", TAG, connectId);
    }

    @Override
    public void cancel() {
        synchronized (canceled) {
            if (!canceled) {
                canceled = true;
                if (connectSubscriber != null && !connectSubscriber.isUnsubscribed()) {
                    connectSubscriber.unsubscribe();
                }
            }
        }
    }

    /**
     * Gives this same instance a new id and creation time rather than a copy, which restarts the
     * repeat window.
     */
    @Override
    public RxConnect clone() {
        resetIdentity();
        return this;
    }

    protected Message createErrorMessage(int errorCode, String errorStr) {
        Message.MessageBuilder builder = new Message.MessageBuilder();
        builder.withMessage(errorStr);
        builder.withCode(errorCode);
        return builder.build();
    }

    protected Message createErrorMessage(String errorStr) {
        return createErrorMessage(-2, errorStr);
    }

    /**
     * Uses code 0 and text such as 'response=NULL;error=bad;' when the response is null and the
     * error is 'bad'.
     */
    protected Message createResultLogMessage(String response, String error) {
        String errorStr = String.format("response=%s;error=%s;", response == null ? "NULL" : response, error == null ? "NULL" : error);
        Message.MessageBuilder builder = new Message.MessageBuilder();
        builder.withMessage(errorStr);
        builder.withCode(0);
        return builder.build();
    }

    protected abstract String formatResponseError(Response response);

    @Override
    public Long getCreated() {
        return createdTime;
    }

    @Override
    public String getId() {
        return connectId;
    }

    @Override
    public String getInitiatorKey() {
        return initiator.getName();
    }

    public String getTag() {
        return tag;
    }

    protected abstract Pair<Message, Message> handleResponse(Response response) throws ConnectException;

    void initTag() {
        this.tag = createTag(initiator.getName(), connectId);
    }

    /**
     * True while under 60000 ms have passed since creation. Created at 1000 and checked at 50000
     * gives 49000, so true; checked at 61000 gives 60000, so false.
     */
    @Override
    public boolean isRepeat(long timeNow) {
        return (timeNow - createdTime) < 60000L;
    }

    protected abstract Request.Builder onCreateRequestBuilder();

    protected final void onSendAckResult(Message targetMessage, Message logMessage) {
        onSendAckResult(Observable.just(new Pair<Message, Message>(targetMessage, logMessage)));
    }

    /**
     * Delivery is skipped after cancel or when no delegate exists, so a canceled connect never
     * gets onResult.
     */
    protected final void onSendAckResult(Observable result) {
        synchronized (canceled) {
            if (!canceled && ackDelegate != null) {
                ackDelegate.onResult(result);
            }
        }
    }

    /**
     * Only a connect whose cancel has run gets onCanceled; otherwise this does nothing.
     */
    protected final void onSendCanceledAckResult() {
        synchronized (canceled) {
            if (canceled && ackDelegate != null) {
                ackDelegate.onCanceled();
            }
        }
    }

    void setCacheSecond(int second) {
        this.cacheSecond = second;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    public void setConnectSubscriber(Subscription connectSubscriber) {
        this.connectSubscriber = connectSubscriber;
    }

    @Override
    public String toString() {
        return "Connect{" +
                "id=" + (connectId == null ? "" : connectId) + ", " +
                "created=" + createdTime + ", " +
                "initiator=" + initiator.getName() + ", " +
                "message='" + message.toString() + "', " +
                "tag='" + tag + "', " +
                "cacheSecond=" + cacheSecond +
                '}';
    }
}
