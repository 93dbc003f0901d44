/*
 * Builds the configuration units that are sent to the scanner. AddAllSendUnit creates every unit
 * in a fixed order, and GetSendUnit creates only the one picked by a numeric ID. Both go through
 * one private helper per unit. Each helper constructs a fresh unit from the shared context, stores
 * it in the inherited mySendUnit field and appends it to the inherited SendUnitList, so the list
 * grows on every call and mySendUnit holds the unit made last.
 */
package com.evrovan.bluetooth.output.content;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.BluetoothNameHID;
import com.evrovan.bluetooth.output.unit.Config.BluetoothNameSPP;
import com.evrovan.bluetooth.output.unit.Config.PostambleCharacter;
import com.evrovan.bluetooth.output.unit.Config.PreambleCharacter;
import com.evrovan.bluetooth.output.unit.Config.aCode.Codabar;
import com.evrovan.bluetooth.output.unit.Config.aCode.Code128;
import com.evrovan.bluetooth.output.unit.Config.aCode.Code39;
import com.evrovan.bluetooth.output.unit.Config.aCode.Interleaved2of5;
import com.evrovan.bluetooth.output.unit.Config.aCode.UPCEAN;
import com.evrovan.bluetooth.output.unit.Config.aData.Buzzer;
import com.evrovan.bluetooth.output.unit.Config.aData.DecodesBeforeOutput;
import com.evrovan.bluetooth.output.unit.Config.aData.LED;
import com.evrovan.bluetooth.output.unit.Config.aData.NoDecodeTimeOut;
import com.evrovan.bluetooth.output.unit.Config.aData.NoReadOutput;
import com.evrovan.bluetooth.output.unit.Config.aData.OutputMode;
import com.evrovan.bluetooth.output.unit.Config.aData.SleepTime;
import com.evrovan.bluetooth.output.unit.Config.aData.TTR;
import com.evrovan.bluetooth.output.unit.Config.aData.TriggerMode;
import com.evrovan.bluetooth.output.unit.Config.aData.Volume;
import com.evrovan.bluetooth.output.unit.SendAdapter;

/**
 * 配置的所有单元
 *
 * @see SendContent
 */
public class SendContentConfig extends SendContent {

    /**
     * The context is passed up unchanged, and every helper below hands that same context to the
     * unit it constructs.
     */
    public SendContentConfig(Context context) {
        super(context);
    }

    /**
     * 添加所有单元
     */
    @Override
    public void AddAllSendUnit() {
        // Nineteen units are appended in this order, which is also their order in SendUnitList:
        // four name and character units, then ten data units, then five code-type units. When this
        // returns, mySendUnit refers to the UPCEAN unit, the last one built.
        SPPBluetoothName();
        HIDBluetoothName();
        PreambleCharacter();
        PostambleCharacter();

        TriggerMode();
        TTR();
        NoDecodeTimeOut();
        NoReadOutput();
        DecodesBeforeOutput();
        Buzzer();
        LED();
        OutputMode();
        SleepTime();
        SetVolume();

        Code39();
        Code128();
        Codabar();
        Interleaved2of5();
        UPCEAN();
    }

    @Override
    public SendAdapter GetSendUnit(int reflectID) {
        // IDs 1001 to 1014 pick name, character and data units, and 1100 to 1104 pick code-type
        // units; the ID order differs from the order in AddAllSendUnit. For example, 1012 builds a
        // TTR unit and appends it to SendUnitList. An ID that matches no case builds nothing and
        // leaves the list unchanged.
        switch (reflectID) {
            case 1001:
                SleepTime();
                break;
            case 1002:
                SPPBluetoothName();
                break;
            case 1003:
                HIDBluetoothName();
                break;
            case 1004:
                PostambleCharacter();
                break;
            case 1005:
                PreambleCharacter();
                break;
            case 1006:
                OutputMode();
                break;
            case 1007:
                LED();
                break;
            case 1008:
                Buzzer();
                break;
            case 1009:
                NoReadOutput();
                break;
            case 1010:
                TriggerMode();
                break;
            case 1011:
                NoDecodeTimeOut();
                break;
            case 1012:
                TTR();
                break;
            case 1013:
                DecodesBeforeOutput();
                break;
            case 1014:
                SetVolume();
                break;
            // ------------ACode
            case 1100:
                Code39();
                break;
            case 1101:
                Code128();
                break;
            case 1102:
                Codabar();
                break;
            case 1103:
                Interleaved2of5();
                break;
            case 1104:
                UPCEAN();
                break;
        }

        // Returns the unit just built; for an unmatched ID it returns whatever mySendUnit already
        // held from earlier calls. Calling again with the same ID appends another new instance
        // each time.
        return mySendUnit;
    }

    /**
     * Every helper takes the same two steps: a new instance replaces mySendUnit, and then that
     * instance is appended. Calling a helper twice therefore leaves two separate units in the
     * list.
     */
    private void SPPBluetoothName() {
        mySendUnit = new BluetoothNameSPP(myContext); // 设置SPP蓝牙名称地址 Send
        SendUnitList.add(mySendUnit);
    }

    private void HIDBluetoothName() {
        mySendUnit = new BluetoothNameHID(myContext); // 设置HID蓝牙名称地址 Send
        SendUnitList.add(mySendUnit);
    }

    private void SleepTime() {
        mySendUnit = new SleepTime(myContext); // 休眠时间设置地址 Send
        SendUnitList.add(mySendUnit);
    }

    private void PostambleCharacter() {
        mySendUnit = new PostambleCharacter(myContext); // 结束字符设置地址 Send
        SendUnitList.add(mySendUnit);
    }

    private void TriggerMode() {
        mySendUnit = new TriggerMode(myContext); // 触发模式 Send
        SendUnitList.add(mySendUnit);
    }

    private void PreambleCharacter() {
        mySendUnit = new PreambleCharacter(myContext); // 开头字符设置地址 Send
        SendUnitList.add(mySendUnit);
    }

    private void OutputMode() {
        mySendUnit = new OutputMode(myContext); // 设置输出模式 Send
        SendUnitList.add(mySendUnit);
    }

    private void LED() {
        mySendUnit = new LED(myContext); // LED 灯设置模式 Send
        SendUnitList.add(mySendUnit);
    }

    private void Buzzer() {
        mySendUnit = new Buzzer(myContext); // 蜂鸣器模式设置Send
        SendUnitList.add(mySendUnit);
    }

    private void NoReadOutput() {
        mySendUnit = new NoReadOutput(myContext); // 未读取输出字符设置 Send
        SendUnitList.add(mySendUnit);
    }

    private void TTR() {
        mySendUnit = new TTR(myContext); // 扫描自动断电时间设置 Send
        SendUnitList.add(mySendUnit);
    }

    private void NoDecodeTimeOut() {
        mySendUnit = new NoDecodeTimeOut(myContext); // 无码自动关闭设置 Send
        SendUnitList.add(mySendUnit);
    }

    private void DecodesBeforeOutput() {
        mySendUnit = new DecodesBeforeOutput(myContext); // 输出前解码次数设置setting
        SendUnitList.add(mySendUnit);
    }

    private void SetVolume() {
        mySendUnit = new Volume(myContext); // 音量设置 Send
        SendUnitList.add(mySendUnit);
    }

    //______________________________________ACode________________________________//

    private void Code39() {
        mySendUnit = new Code39(myContext);
        SendUnitList.add(mySendUnit);
    }

    private void Code128() {
        mySendUnit = new Code128(myContext);
        SendUnitList.add(mySendUnit);
    }

    private void Codabar() {
        mySendUnit = new Codabar(myContext);
        SendUnitList.add(mySendUnit);
    }

    private void Interleaved2of5() {
        mySendUnit = new Interleaved2of5(myContext);
        SendUnitList.add(mySendUnit);
    }

    private void UPCEAN() {
        mySendUnit = new UPCEAN(myContext);
        SendUnitList.add(mySendUnit);
    }
}
