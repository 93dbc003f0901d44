/*
 * Listener that adds a callback for authentication time-outs.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;

public abstract class AuthListener<T> extends Listener<T> {

    abstract public void onAuthTimeOut();

}
