package com.welritor.rcp.http;

/**
 * 超时重试策略
 */
public interface RetryPolicy {
    /**
     * Timeout for the attempt about to be made.
     */
    int getCurrentTimeout();

    /**
     * Prepares the next attempt, or throws the error when no attempt is left.
     */
    void retry(NetroidError error) throws NetroidError;
}
