/*
 * Base for one network request whose request building and response handling are left to
 * subclasses. The base keeps the request's identity, tag, cache time and cancel state. The
 * constructor gives each connect a fresh random id and its creation time. Cancel, result delivery
 * and canceled delivery are all synchronized on the connect. Once cancel has run, no result
 * reaches the delegate; only the canceled callback can. The OkHttp call stored by setConnectCall
 * is what cancel stops.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;

import java.util.Date;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request sent through ConnectManager; its result reaches the AckDelegate on the main thread.
 */
public abstract class Connect<D extends Connect.AckDelegate> implements IConnect {
    protected final Message<? extends IProtocol, ? extends IParser> message;
    protected final D ackDelegate;
    /**
     * Stays 0 until setCacheSecond sets it.
     */
    protected int cacheSecond = 0;
    protected String tag;
    private String connectId;
    private Long createdTime;
    /**
     * Read and written only under the connect's lock, so cancel and the two delivery methods see
     * the same value.
     */
    private boolean canceled = false;
    private final Class<?> initiator;
    /**
     * Null until setConnectCall runs; cancel checks for null before stopping it.
     */
    private Call connectCall;

    Connect(Class<?> initiator, Message message, D ackDelegate) {
        // Runs before the other fields are set, so every connect has an id and a creation time
        // from the start.
        resetIdentity();
        this.initiator = initiator;
        this.message = message;
        this.ackDelegate = ackDelegate;
    }

    private void resetIdentity() {
        this.connectId = UUID.randomUUID().toString();
        // Milliseconds since the epoch; isRepeat compares against this value.
        this.createdTime = new Date().getTime();
    }

    @Override
    public synchronized void cancel() {
        // A second cancel does nothing; a blocking call is stopped as well.
        if (!canceled) {
            canceled = true;
            if (connectCall != null && !connectCall.isCanceled()) {
                connectCall.cancel();
            }
        }
    }

    protected Message createErrorMessage(int errorCode, String errorStr) {
        Message.MessageBuilder builder = new Message.MessageBuilder();
        builder.withMessage(errorStr);
        builder.withCode(errorCode);
        return builder.build();
    }

    protected Message createErrorMessage(String errorStr) {
        // Defaults the error code to -2.
        return createErrorMessage(-2, errorStr);
    }

    protected Message createResultLogMessage(String response, String error) {
        // A null argument is written as NULL; for example, a null response with error "timeout"
        // gives "response=NULL;error=timeout;".
        String errorStr = String.format("response=%s;error=%s;", response == null ? "NULL" : response, error == null ? "NULL" : error);
        Message.MessageBuilder builder = new Message.MessageBuilder();
        builder.withMessage(errorStr);
        builder.withCode(0);
        return builder.build();
    }

    protected abstract String formatResponseError(Response response) throws ConnectException;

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

    void useDefaultTag() {
        // Built from the initiator's class name and this connect's id, so each connect gets its
        // own default tag.
        this.tag = RxConnect.createTag(initiator.getName(), connectId);
    }

    /**
     * A connect counts as a repeat for 60 seconds after it was created.
     */
    @Override
    public boolean isRepeat(long timeNow) {
        // Example: created at 1,000,000 ms, timeNow 1,059,999 gives 59,999 < 60000, which is a
        // repeat; at 1,060,000 it is not.
        return (timeNow - createdTime) < 60000L;
    }

    protected abstract Request.Builder onCreateRequestBuilder() throws ConnectException;

    protected final synchronized void onSendAckResult(Message result, Message error) {
        // The lock is shared with cancel, so a result is either delivered before cancel runs or
        // dropped after it.
        if (!canceled && ackDelegate != null) {
            ackDelegate.onResult(result, error);
        }
    }

    protected final synchronized void onSendCanceledAckResult() {
        // Fires only after cancel has run.
        if (canceled && ackDelegate != null) {
            ackDelegate.onCanceled();
        }
    }

    void setCacheSecond(int second) {
        this.cacheSecond = second;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    void setConnectCall(Call call) {
        this.connectCall = call;
    }

    @Override
    public String toString() {
        // A null id or initiator prints as an empty string.
        return "Connect{" +
                "id=" + (connectId == null ? "" : connectId) + ", " +
                "created=" + createdTime + ", " +
                "initiator=" + (initiator == null ? "" : initiator.getName()) + ", " +
                "message='" + message + "', " +
                "tag='" + tag + "', " +
                "cacheSecond=" + cacheSecond +
                '}';
    }

    /**
     * Receives the result or the error message (the other is null) on the main thread.
     */
    public abstract static class AckDelegate {
        public abstract void onResult(Message result, Message error);

        public void onCanceled() {
        }
    }
}
