/*
 * Declares WcdbHelper as an abstract class with no members; SysDBConnDao holds an instance.
 */
package com.welritor.android.db.wcdb;

public abstract class WcdbHelper {
}
