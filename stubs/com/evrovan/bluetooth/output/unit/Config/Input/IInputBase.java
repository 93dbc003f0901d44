/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.Input.IInputBase (Evrovan GS barcode-
 * scanner SDK, not in the sources): the input that edits a setting's value.
 */
package com.evrovan.bluetooth.output.unit.Config.Input;

public interface IInputBase {
}
