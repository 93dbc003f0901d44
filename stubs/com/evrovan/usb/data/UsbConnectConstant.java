/*
 * Stand-in for com.evrovan.usb.data.UsbConnectConstant (Evrovan GS barcode-scanner SDK, not in the
 * sources): the texts a USB accessory's description must hold to be taken for the scanner.
 */
package com.evrovan.usb.data;

public class UsbConnectConstant {
    public static final String ManufacturerString = "Evrovan";
    public static final String ModelString1 = "GS";
    public static final String VersionString = "1.0";
}
