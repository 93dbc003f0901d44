/*
 * Holds a target URL and a ready-made string map of form parameters and returns both unchanged; it
 * detects no response errors, returning -1 from hasResponseError and an empty message from
 * parserResponseError.
 */
package com.welritor.android.network.protocol;

import java.util.Map;

public class NormalProtocol implements IProtocol<Map<String, String>> {

    protected final String targetURL;
    protected final Map<String, String> postArgs;

    public NormalProtocol(String targetURL, Map<String, String> postArgs) {
        this.targetURL = targetURL;
        // The map is stored by reference, so later changes the caller makes are visible through
        // getParams.
        this.postArgs = postArgs;
    }

    @Override
    public Map<String, String> getParams() {
        return postArgs;
    }

    @Override
    public String getUrl() {
        return targetURL;
    }


    @Override
    public int hasResponseError(String response) {
        return -1;
    }

    @Override
    public String parserResponseError(int startIndex, String response) {
        return "";
    }

    @Override
    public String toString() {
        return "NormalProtocol{" + "url=" + (targetURL == null ? "" : targetURL) + ", arg=" + (postArgs == null ? "" : postArgs.toString()) + '}';
    }
}
