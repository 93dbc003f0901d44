/*
 * Tracks the timeout for the next send and how many retries are used. The sender reads
 * getCurrentTimeout before each attempt and calls retry after a timeout, which lengthens the
 * timeout or rethrows the error.
 */
package com.welritor.rcp.http;

/**
 * 超时后重试 maxNumRetries 次, 每次的超时时间乘以 (1 + backoffMultiplier)
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public void retry(NetroidError error) throws NetroidError {
        currentRetryCount++;
        // The timeout grows before the count is checked. With 2500 ms and multiplier 1.0 the next
        // attempt gets 5000 ms. With maxNumRetries 1, the first retry passes and the second
        // throws, so two sends in all.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
