/*
 * Adds an abstract unAuth hook to XDelegate's result and running hooks.
 */
package com.welritor.android.www.x;

public abstract class XAuthDelegate extends XDelegate {

    public abstract void unAuth();
}
