/*
 * Stand-in for com.evrovan.bluetooth.output.unit.ISendAdapter (Evrovan GS barcode-scanner SDK, not
 * in the sources): one scanner setting: the command it sends and its shown name, set up for the
 * M300 or M500 model.
 */
package com.evrovan.bluetooth.output.unit;

public interface ISendAdapter {
    String GetSendCommand();

    String GetShowName();

    void InitM300();

    void InitM500();
}
