package com.welritor.erp.library.scanner;

import android.text.TextUtils;

/**
 * Display names and tips for the supported scanner modes. Arrays are index-aligned with each other
 * and with the codes mapped in getTypeName.
 */
public class ScannerTypes {
    public static final String[] typeNames = {"摄像头扫描(默认)",
            "蓝牙SPP扫描模式(蓝牙默认)",
            "雨人条码一体机",
            "雨人条码一体机(系统扫描服务)",
            "欧巴马7S打印扫描一体机"
    };
    public static final String[] typeTips = {"使用手机摄像头扫描,识别速度略慢",
            "雨人外置蓝牙扫描设备选择此项",
            "需要 系统设置->显示->系统扫描 点击去除选中",
            "需要 系统设置->显示->系统扫描 点击选中",
            "启用扫描功能需要选择此项"};

    /**
     * Maps a stored scan type code to its display name; null or any unknown code yields an empty
     * string.
     */
    public static String getTypeName(String scanType) {
        String typeName;
        if (TextUtils.equals("CAMERA", scanType)) {
            typeName = typeNames[0];
        } else if (TextUtils.equals("SPP", scanType)) {
            typeName = typeNames[1];
        } else if (TextUtils.equals("OBM", scanType)) {
            typeName = typeNames[2];
        } else if (TextUtils.equals("OBM_SYSTEM", scanType)) {
            typeName = typeNames[3];
        }else if (TextUtils.equals("OBM_7S", scanType)) {
            typeName = typeNames[4];
        } else {
            typeName = "";
        }
        return typeName;
    }
}
