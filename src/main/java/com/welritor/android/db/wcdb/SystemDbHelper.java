/*
 * Declares SystemDbHelper as an empty class with no members.
 */
package com.welritor.android.db.wcdb;

public class SystemDbHelper {
}
