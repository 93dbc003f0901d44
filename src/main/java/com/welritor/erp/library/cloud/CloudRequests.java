/*
 * Builds and dispatches cloud API calls. A RequestBuilder resolves a facade URL from
 * CloudConfigCache when it is constructed and collects a handler name, a query type and string
 * arguments. execute passes these to sendRequest, which wraps them in a DefaultCloudProtocol for
 * ERPApiClient, or fails early when no facade URL is known.
 */
package com.welritor.erp.library.cloud;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;

import java.util.HashMap;
import java.util.Map;

public class CloudRequests {

    public static class RequestBuilder {

        /**
         * Arguments sent with the request; every value is stored as a string.
         */
        private final Map<String, String> args = new HashMap<>();
        private String handlerName;
        private String queryType;
        private String appName;
        private String facadeUrl;

        public RequestBuilder() {
            this("ERPAPI");
        }

        public RequestBuilder(String appName) {
            // A null or empty name is stored as ERPAPI.
            this.appName = TextUtils.isEmpty(appName) ? "ERPAPI" : appName;
            // Resolved only once, here: if the cache has no facade, facadeUrl stays null and
            // execute later fails without sending anything.
            CloudFacadesEntity cloudFacade = CloudConfigCache.getInstance().getFacade(appName);
            this.facadeUrl = cloudFacade == null ? null : cloudFacade.getFacadeUrl();
        }

        public RequestBuilder applyProtocol(ERPAPIProtocol protocol) {
            this.handlerName = protocol.getHandlerName();
            this.queryType = protocol.getQueryType();
            // Replaces any arguments set earlier rather than merging with them.
            args.clear();
            args.putAll(protocol.getArgs());
            return this;
        }

        public RequestBuilder setHandlerName(String handlerName) {
            this.handlerName = handlerName;
            return this;
        }

        public RequestBuilder putArg(String key, Object value) {
            // A null value becomes an empty string and any other value its toString, so 5 is
            // stored as "5".
            args.put(key, value == null ? "" : value.toString());
            return this;
        }

        public RequestBuilder putArgs(Map<String, Object> args) {
            // Clears first, so only the given entries remain.
            this.args.clear();
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                putArg(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public RequestBuilder setArgs(Map<String, String> args) {
            this.args.clear();
            this.args.putAll(args);
            return this;
        }

        /**
         * Returns false when no facade URL was resolved; true only means the request was handed to
         * ERPApiClient, not that it succeeded.
         */
        public boolean execute(int token, ERPDelegate<JsonNode> delegate) {
            return sendRequest(appName, token, facadeUrl, handlerName, queryType, args, delegate);
        }

        public RequestBuilder setQueryType(String queryType) {
            this.queryType = queryType;
            return this;
        }
    }

    /**
     * On a null or empty facade URL, the delegate, if there is one, gets a null result and an
     * exception saying the server address is empty, and nothing is sent.
     */
    public static boolean sendRequest(String appName, final int token, String facadeUrl, String handlerName, String queryType, Map<String, String> args, ERPDelegate<JsonNode> delegate) {
        if (TextUtils.isEmpty(facadeUrl)) {
            if (delegate != null) {
                delegate.run(null, new Exception("目标服务器地址为空"));
            }
            return false;
        }
        DefaultCloudProtocol request = new DefaultCloudProtocol(facadeUrl, handlerName, queryType, args);
        ERPApiClient.getInstance().request(token, appName, request, delegate);
        return true;
    }
}
