/*
 * Integer codes for a row's processing state, each a distinct power of two.
 */
package com.welritor.rcp;

/**
 * 行状态,标示数据行的处理模式
 */
public interface RowState {
    int DEFAULT = 2;
    int NEW = 4;
    int DELETE = 8;
    int CHAGNE = 16;
}
