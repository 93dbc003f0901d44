/*
 * Holds the display name, command string and input list that a send unit exposes. The context
 * constructor reads the scanner model, runs the subclass's init, and then calls InitM300 for model
 * 0 or InitM500 for model 1; any other model gets neither call.
 */
package com.evrovan.bluetooth.output.unit;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.Input.IInputBase;
import com.evrovan.communal.data.ScannerModelData;

import java.util.ArrayList;

public abstract class SendAdapter implements ISendAdapter {
    protected String myShowName = ""; // 名字显示
    protected String mySendCommand = ""; // 发送的数据

    protected Context myContext;
    protected ArrayList<IInputBase> mySendConfig = new ArrayList<IInputBase>();
    /**
     * 当前扫描器型号
     */
    protected int CurrentModel;

    /**
     * Skips the model lookup and both init steps, leaving myContext null and CurrentModel at 0.
     */
    public SendAdapter() {

    }

    public SendAdapter(Context mContext) {
        this.myContext = mContext;
        // 获取到当前模块
        CurrentModel = ScannerModelData.GetModel(myContext);

        // 抽象的初始化
        init();

        // Runs after init, and both run inside this constructor, before any subclass field
        // initializers take effect.
        initModel();
    }

    @Override
    public String GetSendCommand() {
        return mySendCommand;
    }

    @Override
    public String GetShowName() {
        return myShowName;
    }

    public ArrayList<IInputBase> getSendConfig() {
        return mySendConfig;
    }

    // Model_______________________________________________
    private void initModel() {
        switch (CurrentModel) {
            case 0:
                InitM300();
                break;
            case 1:
                InitM500();
                break;
        }
    }

    //model取决于子类的实现
    protected abstract void init();
}
