/*
 * Subclasses must implement the result hook run(data, e); running(boolean) is an optional hook
 * that does nothing by default.
 */
package com.welritor.android.www.x;

import com.fasterxml.jackson.databind.JsonNode;

@SuppressWarnings("unused")
public abstract class XDelegate {

    public abstract void run(JsonNode data, Exception e);

    public void running(boolean running) {
    }

}
