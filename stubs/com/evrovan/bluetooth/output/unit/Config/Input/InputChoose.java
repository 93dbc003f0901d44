/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.Input.InputChoose (Evrovan GS barcode-
 * scanner SDK, not in the sources): a setting edited by choosing one of its {shown text, value
 * sent} pairs.
 */
package com.evrovan.bluetooth.output.unit.Config.Input;

import java.util.ArrayList;

public class InputChoose implements IInputBase {
    public final String value;
    public final String caption;
    public final int type;
    public final String showValue;
    public final ArrayList<String[]> choices;

    public InputChoose(String value, String caption, int type, String showValue, ArrayList<String[]> choices) {
        this.value = value;
        this.caption = caption;
        this.type = type;
        this.showValue = showValue;
        this.choices = choices;
    }
}
