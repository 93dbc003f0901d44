/*
 * Base for reading a configuration back from the scanner. Constructing it shows a progress dialog
 * and starts a two-second timer. When the timer fires, it checks GetString and IsFinsh: if
 * GetString is still empty or IsFinsh is false, it shows a prompt and calls EndGetData. EndGetData
 * detaches both style-data listeners, sends a closing command and dismisses the dialog.
 * StartGetData sends a reset command ahead of the given read command.
 */
package com.evrovan.bluetooth.output.unit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.evrovan.bluetooth.output.Layout.SetSend;
import com.evrovan.bluetooth.output.Layout.ui.dialog.DialogOK;
import com.evrovan.bluetooth.reflect.GetResources;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DataBase {
    protected ProgressDialog myProgressDialog; // 正在读取配置的进度条
    protected Context myContext;
    protected SetSend mySetSend; // 软件最根本的核心类
    protected String GetString = ""; // 获取到的结果字符串
    protected boolean IsFinsh = false; // 是否读取完成标志

    /*
     * 读取配置时的基本参数
     */
    public DataBase(Context context, SetSend mySetSend) {
        this.myContext = context;
        this.mySetSend = mySetSend;
        // The dialog is shown before the timer starts, so a later EndGetData always has a dialog
        // to cancel.
        DialogReadConfig();
        ReadTimer();
    }

    /**
     * 开始显示读取等待界面
     */
    private void DialogReadConfig() {
        myProgressDialog = new ProgressDialog(myContext);
        myProgressDialog.setMessage(GetResources.GetString(myContext, "gs_reading_scanner"));
        myProgressDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        myProgressDialog.show();
    }

    /**
     * 如果两秒 没读取到值弹框提示
     */
    private void ReadTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs once, on the Timer's own thread. The dialog can be created there only
                // after Looper.prepare gives that thread a looper. Looper.loop then keeps the
                // thread serving the prompt and does not return.
                if (GetString.equals("") || !IsFinsh) {
                    Looper.prepare(); // 1、创建looper对象
                    new DialogOK(myContext,
                            GetResources.GetString(myContext, "gs_please_connected_scanner")).Show();
                    EndGetData();
                    Looper.loop(); // 2、一直循环执行
                }
            }
        }, 2000);
    }

    /**
     * 结束数据读取
     */
    protected void EndGetData() {
        mySetSend.getStyleData().SetConfigListener(null);
        mySetSend.getStyleData().SetReadListener(null);
        mySetSend.getStyleData().SendCommand("{G1008}");
        myProgressDialog.cancel();
    }


    /**
     * 重置读取模块配置相关的语句队列
     */
    protected void StartGetData(String mGetCommand) {
        mySetSend.getStyleData().SendCommand("{G1009}");
        mySetSend.getStyleData().SendCommand(mGetCommand);
    }
}
