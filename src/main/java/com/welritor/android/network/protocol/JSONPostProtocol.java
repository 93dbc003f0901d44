/*
 * Carries a prebuilt JSON body string for a POST to a fixed URL and detects no response errors:
 * hasResponseError always returns -1 and parserResponseError always returns an empty string.
 */
package com.welritor.android.network.protocol;

import com.fasterxml.jackson.databind.JsonNode;

public class JSONPostProtocol implements IProtocol<String> {

    protected final String targetURL;
    protected final String postArgs;

    public JSONPostProtocol(String targetURL, JsonNode params) {
        this.targetURL = targetURL;
        // A null JsonNode becomes an empty body, but the String constructor stores a null argument
        // as it is.
        this.postArgs = params == null ? "" : params.toString();
    }

    public JSONPostProtocol(String targetURL, String postArgs) {
        this.targetURL = targetURL;
        this.postArgs = postArgs;
    }

    @Override
    public String getParams() {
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
